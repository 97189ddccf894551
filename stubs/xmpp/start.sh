#!/usr/bin/env bash
# Stand-in for the Google Talk server: starts Debian's prosody on 127.0.0.1:5222 for the domain
# gmail.com, TLS required (self-signed certificate made here), non-SASL login (legacyauth).
# Usage: bash stubs/xmpp/start.sh NAME:PASSWORD ...   (each account is registered at gmail.com)
# Stop it with: bash stubs/xmpp/stop.sh
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
export XMPP_DIR=${XMPP_DIR:-/tmp/gtalk-xmpp}
cfg=(--config "$here/prosody.cfg.lua")
bash "$here/stop.sh"
mkdir -p "$XMPP_DIR/data"
openssl req -x509 -newkey rsa:2048 -nodes -days 30 -subj /CN=gmail.com \
	-keyout "$XMPP_DIR/key.pem" -out "$XMPP_DIR/cert.pem" 2>/dev/null
for account in "$@"; do
	prosodyctl "${cfg[@]}" register "${account%%:*}" gmail.com "${account#*:}"
done
nohup prosody "${cfg[@]}" >"$XMPP_DIR/stdout.log" 2>&1 &
for _ in $(seq 50); do
	(exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null && { echo "xmpp stand-in up on 127.0.0.1:5222"; exit 0; }
	sleep 0.2
done
echo "xmpp stand-in did not start; see $XMPP_DIR/prosody.log" >&2
exit 1
