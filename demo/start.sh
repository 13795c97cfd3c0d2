#!/usr/bin/env bash
# Starts the demo applet: serves this folder and the jar on 127.0.0.1:$PORT (default 8000) and
# runs it in IcedTea-Web's javaws; the server stops when javaws ends.
set -e
cd "$(dirname "$0")/.."
PORT="${PORT:-8000}"
[ -f target/mistygrid-1.0.jar ] || mvn -B -q -DskipTests package
site=$(mktemp -d)
cp demo/*.png demo/*.html target/mistygrid-1.0.jar "$site"
sed "s/127\.0\.0\.1:8000/127.0.0.1:$PORT/g" demo/MistyGridDemo.jnlp > "$site/MistyGridDemo.jnlp"
python3 -m http.server "$PORT" --bind 127.0.0.1 --directory "$site" > /dev/null 2>&1 &
server=$!
trap 'kill $server; rm -rf "$site"' EXIT
sleep 1
javaws "http://127.0.0.1:$PORT/MistyGridDemo.jnlp"
