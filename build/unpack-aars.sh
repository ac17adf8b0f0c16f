#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied (Maven puts no AAR on a class path), puts
# their classes into target/classes (the androidx.test ones into target/test-classes), and runs
# Debian's aapt over the app's and the AARs' resources to make R and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/aar-x
stamp=$T/aar-x/.stamp
res_args=() pkgs=(com.daldador.plyaer)
unpack() { # $1 = aar, $2 = classes folder
  local a=$1 d=$T/aar-x/$(basename "$1" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && { unzip -qo "$d/classes.jar" -d "$2" -x 'META-INF/*' 2>/dev/null || true; }
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && { unzip -qo "$j" -d "$2" -x 'META-INF/*' 2>/dev/null || true; }; done
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  local p; p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
}
for a in $T/aars/main/*.aar; do unpack "$a" $T/classes; done
for a in $T/aars/test/*.aar; do [ -f "$a" ] && unpack "$a" $T/test-classes; done
# test-classes AAR dirs may also be unpacked into classes when listed twice; harmless.
ap=$T/resources.ap_
newest=$(find src/main/res src/main/AndroidManifest.xml src/main/assets -newer "$ap" 2>/dev/null | head -1 || true)
if [ ! -f "$ap" ] || [ -n "$newest" ] || [ ! -f $T/generated-sources/r/com/daldador/rzf/R.java ]; then
  extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx com.daldador.rzf | paste -sd:)
  assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" -J $T/generated-sources/r -F "$ap"
fi
# The app commits its own Manifest class (the push permission name): keep that one.
rm -f $T/generated-sources/r/com/daldador/rzf/Manifest.java
