#!/usr/bin/env bash
# Stops the Google Talk stand-in that stubs/xmpp/start.sh started.
pidfile=${XMPP_DIR:-/tmp/gtalk-xmpp}/prosody.pid
[ -f "$pidfile" ] && kill "$(cat "$pidfile")" 2>/dev/null && sleep 0.5
rm -f "$pidfile"
