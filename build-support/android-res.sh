#!/bin/bash
# Android build step for plain Maven (called by the pom in generate-sources):
#  1. unpacks each AAR of target/aar-main.txt / aar-test.txt (written by dependency:build-classpath):
#     classes.jar and libs/*.jar into target/classes (test-only AARs into target/test-classes);
#  2. copies each AAR's res/ into target/aar-res with the fixes Debian's aapt v1 needs;
#  3. runs aapt once: target/app.ap_ and the app's R.java in target/generated-sources/r, plus a small R
#     (nested classes extending the app's R) for com.alravik.android.news and each library package;
#  4. writes target/test-classes/com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
PROJECT=$(pwd)
T=$PROJECT/target
MANIFEST=$PROJECT/src/main/AndroidManifest.xml
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
EXTRA_PACKAGES="com.alravik.android.news"   # app code imports these R classes too
GEN=$T/generated-sources/r

rm -rf "$T/aar" "$T/aar-res" "$GEN"
mkdir -p "$T/aar" "$T/aar-res" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"

main_aars=$(tr ':' '\n' < "$T/aar-main.txt" | sed '/^$/d')
test_aars=$(tr ':' '\n' < "$T/aar-test.txt" | sed '/^$/d' | grep -vxF -f <(echo "$main_aars") || true)

res_dirs=()
lib_packages=()
unpack() { # AAR, classes dir, take resources (yes/no)
  local aar=$1 dest=$2 dir
  dir=$T/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
  done
  [ "$3" = yes ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || return 0
  local res=$T/aar-res/$(basename "$dir")
  cp -r "$dir/res" "$res"
  # Fix 1: aapt v1 with the API 29 framework doesn't know the @android: names of API 30+ folders.
  find "$res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?' -exec rm -rf {} +
  find "$res" -name '*.xml' -path '*/values*' -exec perl -0pi -e '
    s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g;                      # fix 2: no format= on android: attrs
    s/<attr\s+format="[^"]*"\s+(name="android:)/<attr $1/g;
    s/<dimen name="([^"]*)">([-0-9.]+%p?)<\/dimen>/<item name="$1" type="dimen" format="fraction">$2<\/item>/g;  # fix 3
    s/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;                 # fix 4: <id/> shorthand
  ' {} +
  res_dirs+=("$res")
  [ -s "$dir/R.txt" ] && lib_packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  return 0
}
for a in $main_aars; do unpack "$a" "$T/classes" yes; done
for a in $test_aars; do unpack "$a" "$T/test-classes" no; done

# Fix 5: forward @id/ references (material) need every @+id declared before use: declare them all.
mkdir -p "$T/aar-res/_ids/values"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' "${res_dirs[@]}" | sort -u | sed 's#@+id/\(.*\)#  <item type="id" name="\1"/>#'
  echo '</resources>'; } > "$T/aar-res/_ids/values/ids.xml"

s_args=(-S "$PROJECT/src/main/res" -S "$T/aar-res/_ids")
for r in "${res_dirs[@]}"; do s_args+=(-S "$r"); done
aapt package -f --auto-add-overlay -m -M "$MANIFEST" -I "$FRAMEWORK" "${s_args[@]}" -J "$GEN" -F "$T/app.ap_"

# The app's R: nested classes made non-final so that the other packages' R can extend them.
APP_PACKAGE=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
APP_R=$GEN/${APP_PACKAGE//.//}/R.java
sed -i 's/public static final class /public static class /' "$APP_R"
for p in $EXTRA_PACKAGES "${lib_packages[@]}"; do
  path=${p//.//}/R.java
  [ "$p" = "$APP_PACKAGE" ] || [ -f "$PROJECT/src/main/java/$path" ] || [ -f "$PROJECT/stubs/$path" ] || [ -f "$GEN/$path" ] && continue
  mkdir -p "$GEN/${p//.//}"
  { echo "package $p;"; echo; echo "public final class R {"; echo "    private R() {}"
    sed -n 's/^    public static class \([a-z_A-Z]*\) {/    public static final class \1 extends '"$APP_PACKAGE"'.R.\1 {}/p' "$APP_R"
    echo "}"; } > "$GEN/$path"
done

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$T/app.ap_
PROPS
