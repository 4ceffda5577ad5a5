#!/usr/bin/env bash
# Starts the game as its users run it: the MIDlet in MicroEmulator's window at 360x640, with the
# ad-server stand-in of stubs/ beside it. `./start.sh --headless` uses the emulator's headless
# device instead of a window (no record store is kept then).
set -e
cd "$(dirname "$0")"
mvn -q package -DskipTests
CP="target/classes:$(cat target/classpath.txt)"
PORT=$(sed -n 's#^Ad-Server-URL: http://127.0.0.1:\([0-9]*\)/.*#\1#p' target/cricket.jad)
java -cp "$CP" stubs.AdServer "$PORT" &
AD=$!
trap 'kill $AD 2>/dev/null' EXIT
EMULATOR=org.microemu.app.Main
[ "$1" = --headless ] && EMULATOR=org.microemu.app.Headless
java -Dsms.outbox=target/outbox.txt -cp "$CP" $EMULATOR --resizableDevice 360 640 \
    --appclassloader system --quit --propertiesjad target/cricket.jad unnamed.GameMidlet
