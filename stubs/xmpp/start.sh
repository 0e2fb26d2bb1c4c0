#!/usr/bin/env bash
# Starts the stand-in XMPP server (Debian's prosody with prosody.cfg.lua beside this file) in the
# background and waits until 127.0.0.1:5222 answers. Does nothing if the port already answers.
set -euo pipefail
cd "$(dirname "$0")"
port_open() { (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null; }
# A prosody started with this file (here or in another checkout) will do; Debian's own service
# (started by the package install, with /etc/prosody's hosts) is stopped first.
listener=$(ss -ltnpH 'sport = :5222' 2>/dev/null | grep -o 'pid=[0-9]*' | head -1 | cut -d= -f2 || true)
if [ -n "$listener" ] && ! tr '\0' ' ' </proc/"$listener"/cmdline | grep -q 'stubs/xmpp/prosody.cfg.lua'; then
  service prosody stop >/dev/null 2>&1 || prosodyctl stop >/dev/null 2>&1 || true
  for _ in $(seq 1 50); do port_open || break; sleep 0.2; done
fi
if port_open; then exit 0; fi
command -v prosody >/dev/null || { apt-get update -qq; DEBIAN_FRONTEND=noninteractive apt-get install -y -qq prosody; }
mkdir -p run/data
openssl pkcs12 -in ../tls/shop.p12 -passin pass:shopstub -nokeys -out run/shop.crt
openssl pkcs12 -in ../tls/shop.p12 -passin pass:shopstub -nocerts -nodes -out run/shop.key
nohup prosody -F --config "$PWD/prosody.cfg.lua" >run/stdout.log 2>&1 &
echo $! >run/prosody.pid
for _ in $(seq 1 100); do
  if port_open; then exit 0; fi
  sleep 0.2
done
echo "prosody did not answer on 127.0.0.1:5222" >&2
cat run/stdout.log run/prosody.log >&2 || true
exit 1
