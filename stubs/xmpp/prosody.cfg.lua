-- Stand-in for the Google Talk server (it can't be had here): Debian's prosody, started by
-- stubs/xmpp/start.sh, which sets XMPP_DIR and makes the certificate and the accounts.
local dir = os.getenv("XMPP_DIR")

run_as_root = true
pidfile = dir .. "/prosody.pid"
data_path = dir .. "/data"
certificates = dir
log = { info = dir .. "/prosody.log" }

c2s_interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
s2s_ports = {}
c2s_require_encryption = true
modules_enabled = { "roster", "tls", "legacyauth" }

VirtualHost "gmail.com"
    ssl = { certificate = dir .. "/cert.pem", key = dir .. "/key.pem" }
