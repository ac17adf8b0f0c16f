#!/bin/sh
# Starts the backend stand-in (see README.md) on 127.0.0.1 at the given port (default 8765).
# Plain javac + java; Gson 2.8.9 comes from the local Maven repository (fetched once if missing).
set -e
PORT=${1:-8765}
DIR=$(cd "$(dirname "$0")" && pwd)
GSON=${M2_REPO:-$HOME/.m2/repository}/com/google/code/gson/gson/2.8.9/gson-2.8.9.jar
if [ ! -f "$GSON" ]; then
    mvn -q -f "$DIR/pom.xml" dependency:resolve
fi
mkdir -p "$DIR/target/classes"
javac -nowarn -encoding UTF-8 -d "$DIR/target/classes" -cp "$GSON" "$DIR"/src/main/java/stub/*.java
exec java -Djava.awt.headless=true -cp "$DIR/target/classes:$GSON" stub.StubServer "$PORT" "$DIR/seed.json"
