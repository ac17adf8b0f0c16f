#!/usr/bin/env bash
# Developer aid: compiles every source file (the pom's exclude list emptied, errors not fatal) in
# target-dev, one run at a time, and prints the errors of the files whose path holds $1 (all if none).
cd "$(dirname "$0")/.."
sed '/<!--EXCLUDES-->/,/<!--\/EXCLUDES-->/d' pom.xml > .pom-dev.xml
exec 9>/tmp/rzf-dev-compile.lock
flock 9
mvn -B -o -q -f .pom-dev.xml compile -Dbuild.dir="$PWD/target-dev" -Dfail.on.error=false > /tmp/rzf-dev-compile.log 2>&1
grep -E '^\[(ERROR|WARNING)\] /' /tmp/rzf-dev-compile.log | grep -v 'WARNING.*deprecat\|unchecked' | grep "${1:-}" | grep ERROR
grep -E 'aapt|ERROR: |error:' /tmp/rzf-dev-compile.log | head -20
echo "files with errors: $(grep -oE '^\[ERROR\] /[^:]*\.java' /tmp/rzf-dev-compile.log | sort -u | wc -l) (full log: /tmp/rzf-dev-compile.log)"
