#!/bin/bash
# The README's start command. Brings up the backend stand-in (stubs/server/run.sh) on a free port,
# then starts the app under Robolectric against it (the StartTour test): the splash, the agreement,
# the login by phone code, MainActivity and its four tabs, then a second start straight to Main.
# Each screen is saved under target/screens/start-*.png. Extra arguments go to mvn (e.g. -o).
set -e
cd "$(dirname "$0")/.."

port=8765
while (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null; do
    port=$((port + 1))
done

mkdir -p target
sh stubs/server/run.sh "$port" > "${STUB_LOG:=target/stub-server.log}" 2>&1 &
server=$!
trap 'kill "$server" 2>/dev/null || true' EXIT
for i in $(seq 1 120); do
    if (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null; then
        break
    fi
    if ! kill -0 "$server" 2>/dev/null; then
        echo "the backend stand-in did not start; see $STUB_LOG" >&2
        exit 1
    fi
    sleep 0.5
done
echo "backend stand-in on http://127.0.0.1:$port/ (log: $STUB_LOG)"

mvn -B test -Dtest=StartTour -Dsurefire.failIfNoSpecifiedTests=false \
    -Drzf.server="http://127.0.0.1:$port/" "$@"
echo "screens:"
ls -1 target/screens/start-[0-9]*.png
