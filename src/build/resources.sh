#!/usr/bin/env bash
# Builds the app's resources as Android's build would: unpacks each AAR (its classes into target/classes,
# its res/ compiled by aapt2), then links them with src/main/res into target/resources.ap_ and the R classes
# (app and libraries) into target/generated-sources/r. Numeric ids that the code writes stay pinned by
# src/build/stable-ids.txt.
set -euo pipefail
base=$(cd "$(dirname "$0")/../.." && pwd)
t="$base/target"
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/aar" "$t/flat" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/flat" "$t/classes" "$t/generated-sources/r"
links=() packages=()
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$t/aar/$name"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$t/classes"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "$t/flat/$name.zip"
    links+=(-R "$t/flat/$name.zip")
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
# AARs that only the tests use: their classes go to target/test-classes.
mkdir -p "$t/test-classes"
for aar in "$t"/test-aars/*.aar; do
  [ -f "$t/aars/$(basename "$aar")" ] && continue
  unzip -p "$aar" classes.jar > "$t/aar/test.jar"
  unzip -q -o "$t/aar/test.jar" -d "$t/test-classes"
done
aapt2 compile --dir "$base/src/main/res" -o "$t/flat/app.zip"
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -o "$t/resources.ap_" -I "$framework" \
  --manifest "$base/src/main/AndroidManifest.xml" --java "$t/generated-sources/r" \
  --extra-packages "$extra" --auto-add-overlay --stable-ids "$base/src/build/stable-ids.txt" \
  "${links[@]}" -R "$t/flat/app.zip"
