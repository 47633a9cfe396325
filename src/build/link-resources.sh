#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (classes onto the class path) and links the
# app's resources with theirs through Debian's aapt2, generating R for the app and each library.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/aapt2-flat $T/classes $T/test-classes $T/generated-sources/r $T/assets
flats=()
packages=(com.inmobi.ads com.just.library)
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  out=$T/classes
  case "$name" in *.monitor-*|*.espresso-idling-resource-*) out=$T/test-classes ;; esac
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qq -o "$jar" -d "$out" -x 'META-INF/*' 2>/dev/null || true
    done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    [ -f "$T/aapt2-flat/$name.zip" ] || aapt2 compile --dir "$dir/res" -o "$T/aapt2-flat/$name.zip"
    flats+=(-R "$T/aapt2-flat/$name.zip")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
rm -f $T/aapt2-flat/app.zip
aapt2 compile --dir src/main/res -o $T/aapt2-flat/app.zip
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
[ -d src/main/assets ] && cp -r src/main/assets/. $T/assets/
aapt2 link -I $FRAMEWORK --manifest src/main/AndroidManifest.xml --auto-add-overlay \
  "${flats[@]}" -R $T/aapt2-flat/app.zip \
  --java $T/generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -A $T/assets -o $T/app.ap_
