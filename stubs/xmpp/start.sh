#!/usr/bin/env bash
# Starts the stand-in XMPP server (Debian's prosody with prosody.cfg.lua beside this file) in the
# background and waits until 127.0.0.1:5222 answers. Does nothing if the port already answers.
set -euo pipefail
cd "$(dirname "$0")"
port_open() { (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null; }
if port_open; then exit 0; fi
command -v prosody >/dev/null || { apt-get update -qq; DEBIAN_FRONTEND=noninteractive apt-get install -y -qq prosody; }
mkdir -p run/data
nohup prosody -F --config "$PWD/prosody.cfg.lua" >run/stdout.log 2>&1 &
echo $! >run/prosody.pid
for _ in $(seq 1 100); do
  if port_open; then exit 0; fi
  sleep 0.2
done
echo "prosody did not answer on 127.0.0.1:5222" >&2
cat run/stdout.log run/prosody.log >&2 || true
exit 1
