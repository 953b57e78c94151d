#!/bin/sh
# Android glue for a plain-Maven build, run by exec-maven-plugin in generate-sources.
# usage: android-res.sh <basedir> <build dir> [extra R packages, ':'-separated]
# Reads <build dir>/aar/main.txt and test.txt (AAR files, ':'-separated, as written by
# maven-dependency-plugin:build-classpath) and
#  1. unzips each AAR once into <build dir>/aar/<artifact>-<version>/ and puts its classes
#     (classes.jar, libs/*.jar) on the class path: main AARs into <build dir>/classes,
#     test-only AARs (androidx.test:monitor, ...) into <build dir>/test-classes;
#  2. runs aapt over src/main/res and every main AAR's res/ (app first, then the libraries
#     in Maven's order): R.java for the app and, with the same ids, for each library's
#     package (--extra-packages), and <build dir>/resources.ap_ (manifest, resources, assets);
#  3. writes com/android/tools/test_config.properties, which Robolectric reads.
set -eu
BASE=$1
T=$2
EXTRA_R=${3:-}     # more packages that get an R class with the app's ids
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
MANIFEST=$BASE/src/main/AndroidManifest.xml
GEN=$T/generated-sources/r
APK=$T/resources.ap_

for tool in aapt unzip; do
  if ! command -v $tool >/dev/null; then
    echo "$tool missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1
  fi
done
if [ ! -f "$FRAMEWORK" ]; then
  echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1
fi

res_dirs=""    # ':'-separated, in Maven's order
packages=$EXTRA_R  # ':'-separated, for --extra-packages

unpack() {     # $1 = list file, $2 = class output dir, $3 = "res" to use the resources
  [ -s "$1" ] || return 0
  mkdir -p "$2"
  for aar in $(tr ':' ' ' < "$1"); do
    d=$T/aar/$(basename "$aar" .aar)
    if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
      rm -rf "$d"
      mkdir -p "$d"
      unzip -qo "$aar" -d "$d"
      if [ -d "$d/res" ]; then
        # AAR resources are written for aapt2; make them acceptable to aapt (v1):
        # <id name=".."/> -> <item type="id" ../>; no format on a reference to an
        # android: attribute; android:lStar (API 31, unknown to the API 29 framework-res)
        # -> a local attr whose R.styleable field has the same name (androidx.core >= 1.7);
        # a forward @id/x reference in a layout -> @+id/x
        find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
          -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
          -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
          -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
          -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' {} +
        find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
      fi
    fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
    if [ "$3" = res ] && [ -d "$d/res" ]; then
      res_dirs="$res_dirs:$d/res"
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
      if [ -n "$pkg" ]; then packages="$packages${packages:+:}$pkg"; fi
    fi
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}
unpack "$T/aar/main.txt" "$T/classes" res
unpack "$T/aar/test.txt" "$T/test-classes" classes-only

set --                                  # aapt's arguments; the first -S wins:
if [ -d "$BASE/src/main/res" ]; then set -- -S "$BASE/src/main/res"; fi   # the app's
for r in $(echo "$res_dirs" | tr ':' ' '); do set -- "$@" -S "$r"; done
if [ -d "$BASE/src/main/assets" ]; then set -- "$@" -A "$BASE/src/main/assets"; fi
if [ -n "$packages" ]; then set -- "$@" --extra-packages "$packages"; fi

rm -rf "$GEN"
mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay -M "$MANIFEST" -I "$FRAMEWORK" -J "$GEN" -F "$APK" "$@"

mkdir -p "$T/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$MANIFEST" "$APK" \
  > "$T/test-classes/com/android/tools/test_config.properties"
