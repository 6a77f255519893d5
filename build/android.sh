#!/usr/bin/env bash
# Android build steps Maven has no plugin for: unpacks the AARs' classes onto the class paths,
# generates R for the app and its libraries with Debian's aapt, and writes the resource package
# and test_config.properties that Robolectric reads.
# Usage: build/android.sh <project dir>
set -euo pipefail
root=$1
target=$root/target
frameworkRes=/usr/share/android-framework-res/framework-res.apk

unpack() { # <folder of .aar files> <classes folder>
  local aar name dir jar
  [ -e "$2/.aar-unpacked" ] && return 0
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    # The test folder holds the main AARs too; their classes are on the test class path already.
    [ "$1" != "$target/aar-main" ] && [ -e "$target/aar-main/$(basename "$aar")" ] && continue
    name=$(basename "$aar" .aar)
    dir=$target/aar/$name
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir"
      unzip -qo "$aar" -d "$dir"
      # Debian's aapt rejects <id name="x"/> and the API 30 attribute android:lStar.
      if [ -d "$dir/res" ]; then
        find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i \
          -e 's#<id name="\([^"]*\)"\s*/>#<item name="\1" type="id"/>#g' \
          -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' \
          -e 's#android:lStar#android_lStar#g' {} +
      fi
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qqo "$jar" -d "$2" -x 'module-info.class' 'META-INF/versions/*'
    done
  done
  touch "$2/.aar-unpacked"
}

unpack "$target/aar-main" "$target/classes"
unpack "$target/aar-test" "$target/test-classes"

# One aapt run for the app and every library with resources, so all R ids match the table.
resArgs=(-S "$root/src/main/res")
packages=()
for dir in "$target"/aar/*/; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then resArgs+=(-S "${dir}res"); fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
# Robolectric takes activities from this manifest; ComponentActivity serves createComposeRule().
manifest=$target/AndroidManifest.xml
sed 's#</application>#    <activity android:name="androidx.activity.ComponentActivity" android:exported="false"/>\n    </application>#' \
  "$root/src/main/AndroidManifest.xml" > "$manifest"
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$manifest" "${resArgs[@]}" \
  -I "$frameworkRes" -J "$target/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/meldavel.ap_"

config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<EOF
android_merged_manifest=$manifest
android_resource_apk=$target/meldavel.ap_
android_custom_package=com.meldavel.app
EOF
