#!/usr/bin/env bash
# Builds the project, starts the Nacos config server stand-in (stubs/) over example/nacos,
# runs the example application, and stops the stand-in when the example ends.
set -e
cd "$(dirname "$0")/.."
PORT="${NACOS_PORT:-8848}"
mvn -q -B install -DskipTests
java stubs/NacosConfigServerStub.java "$PORT" example/nacos &
STUB=$!
trap 'kill $STUB' EXIT
until (exec 3<>"/dev/tcp/127.0.0.1/$PORT") 2>/dev/null; do sleep 0.2; done
java -jar example/target/configcenter-example.jar --configcenter.nacos.url="127.0.0.1:$PORT"
