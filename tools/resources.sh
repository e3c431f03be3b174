#!/usr/bin/env bash
# Runs Debian's aapt over the app's resources and the AndroidX libraries' resources: writes R for com.lordaria and for each
# library package, the packaged resources Robolectric loads, and its test_config.properties; unpacks each library's
# classes.jar onto the class path (javac cannot read an .aar), Robolectric's androidx.test ones onto the test class path.
# Called by the pom in generate-sources with the build folder.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
out=$(cd "$1" && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$out/aar-unpacked" "$out/generated-sources/r"
mkdir -p "$out/aar-unpacked" "$out/classes" "$out/generated-sources/r" "$out/test-config/com/android/tools"
res=(-S "$base/src/main/res")
packages=()
for aar in "$out"/aar/*.aar; do
  dir="$out/aar-unpacked/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$out/classes"; fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # this aapt rejects <id name="..."/> inside <resources>; the <item type="id"> form means the same
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
mkdir -p "$out/test-classes"
for aar in "$out"/test-aar/*.aar; do
  unzip -p "$aar" classes.jar > "$out/test-aar/classes.jar"
  unzip -qo "$out/test-aar/classes.jar" -d "$out/test-classes"
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" -I "$framework" \
  -J "$out/generated-sources/r" --extra-packages "$extra" -F "$out/resources.ap_"
cat > "$out/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.lordaria
PROPS
