-- Stand-in for the chat system's XMPP server (com.rallelin.core): Debian's prosody, TLS
-- connections on 127.0.0.1:5222 with in-band registration, for the XMPP domain the core's
-- MllChatSetting names (mapped to 127.0.0.1 in stubs/hosts). start.sh runs it from this folder,
-- so the relative paths below are under stubs/xmpp/run/.
run_as_root = true
data_path = "run/data"
log = { info = "run/prosody.log" }
certificates = "run"

interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }

plugin_paths = { ENV_PWD } -- this folder, where start.sh runs prosody: mod_blank_vcard.lua
modules_enabled = {
	"roster"; "saslauth"; "tls"; "disco"; "register"; "vcard"; "blank_vcard"; "offline"; "ping";
}
modules_disabled = { "s2s" }

-- TLS required: the core connects with SecurityMode.required and logs in with SASL PLAIN over it.
-- start.sh writes the back end stand-in's certificate (stubs/tls/shop.p12, which the JVM trusts)
-- and its key here.
c2s_require_encryption = true
ssl = { certificate = "run/shop.crt"; key = "run/shop.key"; }
authentication = "internal_hashed"
storage = "internal"

-- In-band registration (XEP-0077), used by the core's anonymous login and account removal.
allow_registration = true

VirtualHost "app.homestore.example"
