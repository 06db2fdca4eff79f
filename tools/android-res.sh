#!/bin/bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# has copied every AAR (transitive too) into target/aar/. Needs Debian's aapt + android-framework-res, unzip.
#  - puts each AAR's classes.jar (and libs/*.jar) into target/classes (compile + test class path)
#  - links src/main/res + all AAR res/ with aapt into target/resources.ap_ (read by Robolectric)
#  - generates R.java (target/generated-sources/r) for the app package, APP_EXTRA_PKGS and every AAR's package
set -euo pipefail
APP_EXTRA_PKGS=com.selsaza.visioncare:com.sybelia.pedometer:com.sybelia.simplegamelibrary   # more packages whose R the app code uses (":"-separated)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
T=target
mkdir -p $T/classes $T/generated-sources/r
res=(-S src/main/res)
pkgs=$APP_EXTRA_PKGS
# aapt (v1) reads older resource XML than the AARs' (written for aapt2) and links against API 29:
sanitize() {
  rm -rf "$1"/*-v3[0-9]*                      # folders for API 30+ (framework-res.apk is API 29)
  local values macros
  # aapt2 accepts @id/x before the @+id/x that creates it, aapt does not
  find "$1" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  values=$(find "$1" -path '*/values*/*.xml'); [ -n "$values" ] || return 0
  sed -i -e '/"android:lStar"/d' \
         -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
         -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
         -e 's#<dimen name="\([^"]*\)">\([0-9.]*%\)</dimen>#<item name="\1" type="dimen">\2</item>#g' $values
  # <macro> is aapt2-only: inline each @macro/NAME reference, then drop the definitions
  macros=$(sed -n 's#^\s*<macro name="\([^"]*\)">\(.*\)</macro>#s|@macro/\1\\b|\2|g#p' $values)
  if [ -n "$macros" ]; then
    grep -rlZ '@macro/' "$1" | xargs -0 sed -i -e "$macros" -e "$macros"
    sed -i '/<macro name=/d' $values
  fi
}
for aar in $T/aar/*.aar; do
  d=${aar%.aar}
  if [ "$aar" -nt "$d" ]; then
    rm -rf "$d"; unzip -qo "$aar" -d "$d"; [ -d "$d"/res ] && sanitize "$d"/res
  fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $T/classes -x META-INF/MANIFEST.MF 2>/dev/null
  done
  [ -f "$d"/AndroidManifest.xml ] && pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"/AndroidManifest.xml | head -1)
  [ -d "$d"/res ] && res+=(-S "$d"/res)
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" -I $FRAMEWORK \
  -J $T/generated-sources/r -F $T/resources.ap_
# The app's R has every id (final, so 'switch (id) case R.id.x' compiles). Every other package's R
# (AAR code reads androidx.appcompat.R$styleable.* etc. at run time) is a set of empty subclasses:
# static fields are found through the superclass, and javac still sees constants.
APP_R=$T/generated-sources/r/${APP_PKG//.//}/R.java
sed -i 's/public static final class /public static class /' "$APP_R"
# android:lStar (API 31) was dropped from the AARs' styleables above; AndroidX code still reads
# X_android_lStar: point it at the library's own lStar attribute, which it reads next anyway.
sed -i -E 's/^(\s*public static final int )(\w+)_lStar( = [0-9]+;)/&\n\1\2_android_lStar\3/' "$APP_R"
types=$(sed -n 's/.*public static class \([a-z_]*\) {.*/\1/p' "$APP_R")
for p in $(tr : '\n' <<< "$pkgs" | sort -u); do
  [ "$p" = "$APP_PKG" ] && continue
  mkdir -p $T/generated-sources/r/${p//.//}
  { echo "package $p; public final class R {"
    for t in $types; do echo "  public static final class $t extends $APP_PKG.R.$t {}"; done
    echo "}"; } > $T/generated-sources/r/${p//.//}/R.java
done
