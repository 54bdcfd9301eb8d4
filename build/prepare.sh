#!/usr/bin/env bash
# Unpacks the AARs and the viewpagerindicator apklib that Maven copied to target/libs, puts their
# classes on the class path (target/classes) and makes R for the app and each library with aapt.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/aar-classes" "$T/apklib" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/aar-classes" "$T/apklib" "$T/classes" "$T/generated-sources/r"
RES=()
PKGS=app.commonmodule
for f in "$T"/libs/*.aar; do
  n=$(basename "$f" .aar)
  d="$T/aar/$n"
  mkdir -p "$d"
  unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/aar-classes" -x 'META-INF/*' 2>/dev/null || true
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/aar-classes" -x 'META-INF/*' 2>/dev/null || true; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res")
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
cp -r "$T/aar-classes/." "$T/classes/"
unzip -qo "$T/libs/viewpagerindicator.apklib" -d "$T/apklib"
# Newer SDKs make LinearLayout.hasDividerBeforeChildAt protected; the apklib overrides it as private.
sed -i "s/private boolean hasDividerBeforeChildAt/protected boolean hasDividerBeforeChildAt/" "$T/apklib/src/com/viewpagerindicator/IcsLinearLayout.java"
RES+=(-S "$T/apklib/res")
PKGS="$PKGS:com.viewpagerindicator"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$PKGS" -F "$T/resources.ap_"
