#!/usr/bin/env bash
# Developer aid: rewrites the pom's exclude list to the files that do not compile yet, by compiling,
# excluding the files with errors, and compiling again until the build is clean.
cd "$(dirname "$0")/.."
: > /tmp/rzf-excl.txt
for i in $(seq 1 40); do
  python3 - <<'PY'
import re
ex=sorted(set(l.strip() for l in open('/tmp/rzf-excl.txt') if l.strip()))
s=open('pom.xml').read()
a=s.index('<!--EXCLUDES-->')+len('<!--EXCLUDES-->'); b=s.index('<!--/EXCLUDES-->')
s=s[:a]+'\n'+''.join('            <exclude>%s</exclude>\n'%e for e in ex)+'            '+s[b:]
open('pom.xml','w').write(s)
PY
  exec 9>/tmp/rzf-dev-compile.lock; flock 9
  mvn -B -o -q compile -Dfail.on.error=false -Dbuild.dir="$PWD/target-ex" > /tmp/rzf-excl.log 2>&1
  flock -u 9
  new=$(grep -oE '^\[ERROR\] /[^:]*\.java' /tmp/rzf-excl.log | sed "s|^\[ERROR\] $PWD/||; s|^src/main/java/||; s|^stubs/android/||" | sort -u)
  [ -z "$new" ] && { echo "clean after $i rounds; $(wc -l < /tmp/rzf-excl.txt) excluded"; break; }
  echo "round $i: $(echo "$new" | wc -l) more"
  echo "$new" >> /tmp/rzf-excl.txt
done
