#!/usr/bin/env bash
# Run by Maven at generate-sources: puts each AAR's classes on the class path, links the app's and
# the AARs' resources with Debian's aapt2 into one resource APK with R classes for every package,
# and tells Robolectric where the manifest and the APK are.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aarx $T/res $T/generated-sources/r $T/classes $T/test-classes/com/android/tools

packages=() zips=()
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for aar in $T/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar) dir=$T/aarx/$name
    if [ ! -d "$dir" ]; then
      unzip -qo "$aar" -d "$dir"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -e "$jar" ] && unzip -qo "$jar" -d $out -x 'META-INF/*'
      done
      if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        aapt2 compile --dir "$dir/res" -o "$dir/res.zip"
      fi
    fi
    if [ -e "$dir/res.zip" ]; then
      zips+=(-R "$dir/res.zip")
      packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
  done
done

APK=$T/res/resources.apk
if [ ! -e $APK ] || [ -n "$(find src/main/res src/main/AndroidManifest.xml -newer $APK | head -1)" ]; then
  rm -rf $T/res/app.zip $T/generated-sources/r/*
  aapt2 compile --dir src/main/res -o $T/res/app.zip
  aapt2 link -I $FRAMEWORK --manifest src/main/AndroidManifest.xml --java $T/generated-sources/r \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" --auto-add-overlay \
    "${zips[@]}" -R $T/res/app.zip -o $APK
fi

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$APK
android_custom_package=com.galveria.capsmobile
EOF
