#!/usr/bin/env bash
# Builds the MIDlet and starts it in MicroEmulator's window, as a player would, with the score
# server stand-in on 127.0.0.1:8060 and the null sound output.
set -e
cd "$(dirname "$0")"
mvn -q package -DskipTests
java stubs/ScoreServer.java 8060 &
server=$!
trap 'kill $server' EXIT
export ALSA_CONFIG_PATH=/usr/share/alsa/alsa.conf:$PWD/stubs/alsa-null.conf
java -cp target/microemulator-2.0.4.jar:target/ArmourGeddon_N60-nokia-ui.jar org.microemu.app.Main \
    --appclassloader relaxed target/ArmourGeddon_N60-local.jad
