#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar (their classes into target/classes, test-only
# ones into target/test-classes) and links the app's resources with Debian's aapt into R and
# target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")"
T=target
A=$T/aar
R=$T/generated-sources/r
rm -rf "$A/x" "$R"
mkdir -p "$A/x" "$T/classes" "$T/test-classes" "$R"
res=()
pkgs=com.pelnefen.sandbox.core:com.pelnefen.sandbox.download
for aar in "$A"/all/*.aar; do
  name=$(basename "$aar" .aar)
  d=$A/x/$name
  unzip -qo "$aar" -d "$d"
  out=$T/test-classes
  [ -f "$A/main/$name.aar" ] && out=$T/classes
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
  done
  [ "$out" = "$T/classes" ] || continue
  if [ -d "$d/res" ]; then
    for f in "$d"/res/values*/*.xml; do
      [ -f "$f" ] || continue
      sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g;
        s#(<attr )format="[^"]*" (name="android:[^"]*")#\1\2#g;
        s#(<attr name="android:[^"]*") format="[^"]*"#\1#g' "$f"
    done
    res+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    pkgs=$pkgs:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk -J "$R" \
  --extra-packages "$pkgs" -F "$T/resources.ap_"
