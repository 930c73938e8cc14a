#!/usr/bin/env bash
# Android part of the Maven build, run by exec-maven-plugin in generate-sources from the
# project root (see pom.xml). Maven resolves the AARs; this script
#   1. unpacks them under target/android/aar and their classes.jar (and libs/*.jar) into
#      target/classes (test-only AARs such as androidx.test:monitor into target/test-classes),
#   2. rewrites what Debian's aapt (v1) cannot read in the unpacked library resources,
#   3. links src/main/res (first, so it wins), the library resources and src/main/assets with
#      aapt against framework-res.apk into target/resources.ap_, and writes com.droid.phoneinfo.R
#      plus the R class of every library whose R.txt is non-empty into
#      target/generated-sources/r (comments stripped; library R classes are thin subclasses of
#      the app's, see below; FULL_LIBRARY_R=1 gives aapt's full copies via --extra-packages),
#   4. writes com/android/tools/test_config.properties, which tells Robolectric where the
#      resource apk is (a test resource directory in pom.xml).
# Both steps are skipped when their inputs have not changed.
set -euo pipefail

FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PACKAGE=${APP_PACKAGE:-com.droid.phoneinfo}
# Packages whose R.java the first commit already holds in src/main/java: never generated.
SKIP_R_PACKAGES=" $APP_PACKAGE github.nisrulz.stackedhorizontalprogressbar com.talvenia.voicerecordingvisualizer "

A=target/android
CLASSES=target/classes
TEST_CLASSES=target/test-classes
GEN=target/generated-sources/r
APK=target/resources.ap_
MANIFEST=src/main/AndroidManifest.xml
RES=src/main/res
ASSETS=src/main/assets

die() { echo "android-resources: $*" >&2; exit 1; }
command -v aapt >/dev/null || die "aapt not found: apt-get install -y aapt android-framework-res"
[[ -f $FRAMEWORK_RES ]] || die "$FRAMEWORK_RES not found: apt-get install -y android-framework-res"
command -v unzip >/dev/null || die "unzip not found: apt-get install -y unzip"
[[ -f $A/aar-runtime.txt && -f $A/aar-test.txt ]] || die "AAR lists missing (maven-dependency-plugin build-classpath runs first)"
[[ -f $MANIFEST ]] || die "$MANIFEST not found"

split() { tr ':' '\n' <"$1" | sed '/^$/d'; }
mapfile -t RUNTIME_AARS < <(split $A/aar-runtime.txt)
mapfile -t TEST_AARS < <(split $A/aar-test.txt | grep -vxF -f <(split $A/aar-runtime.txt) || true)

# A unique folder name per AAR: <last group part>-<artifact>-<version>
aar_dir() { local f=$1; echo "$A/aar/$(basename "$(dirname "$(dirname "$(dirname "$f")")")")-$(basename "$f" .aar)"; }

self_sum=$(sha1sum "$0" | cut -d' ' -f1)

# ---------------------------------------------------------------- 1 + 2: unpack
unpack_stamp=$( { echo "$self_sum"; cat $A/aar-runtime.txt; echo; cat $A/aar-test.txt; } | sha1sum | cut -d' ' -f1)

unpacked_ok() {
  [[ -f $A/unpack.stamp && $(cat $A/unpack.stamp) == "$unpack_stamp" && -f $A/unpacked-files.txt ]] || return 1
  # the extracted classes are still there (e.g. target/classes was not wiped on its own)
  local f
  while IFS= read -r f; do [[ -e $f ]] || return 1; done < <(grep '\.class$' $A/unpacked-files.txt | awk 'NR % 500 == 1')
}

extract_jar() { # jar destdir: unzips the classes of one jar and records what it wrote
  local jar=$1 dest=$2
  local entries
  entries=$(unzip -Z1 "$jar" | grep -v '/$' | grep -vx 'META-INF/MANIFEST.MF' || true)
  [[ -n $entries ]] || return 0
  unzip -qq -o "$jar" -x 'META-INF/MANIFEST.MF' -d "$dest" 2> >(grep -v 'excluded filename not matched' >&2 || true) \
    | { grep -v 'excluded filename not matched' || true; }
  sed "s|^|$dest/|" <<<"$entries" >>$A/unpacked-files.txt.new
}

fix_values() { # rewrites what aapt v1 cannot read, in an unpacked copy of a library's res
  local res=$1
  find "$res" -path '*/values*/*.xml' -type f -print0 | xargs -0 -r perl -pi -e '
    # <id name="x"/> (lifecycle 2.3, savedstate 1.1): "Found tag id where item is expected"
    s{<id(\s+name="[^"]+")\s*/>}{<item type="id"$1/>}g;
    s{<id(\s+name="[^"]+")\s*>\s*</id>}{<item type="id"$1/>}g;
    # <attr name="android:x" format=".."/> (constraintlayout): "already been defined"
    s{<attr\b[^>]*>}{ my $t = $&; $t =~ s/\s+format="[^"]*"// if $t =~ /name="android:/; $t }ge;
  '
}

if unpacked_ok; then
  echo "android-resources: AARs unchanged, not unpacked again"
else
  echo "android-resources: unpacking ${#RUNTIME_AARS[@]} AARs (+${#TEST_AARS[@]} test-only)"
  # remove what an earlier unpack wrote, so no stale library class survives a version change
  if [[ -f $A/unpacked-files.txt ]]; then xargs -r -d '\n' rm -f <$A/unpacked-files.txt; fi
  rm -rf $A/aar $A/unpack.stamp $A/unpacked-files.txt.new $A/link.stamp
  mkdir -p $A/aar "$CLASSES" "$TEST_CLASSES"
  : >$A/unpacked-files.txt.new
  for aar in "${RUNTIME_AARS[@]}" "${TEST_AARS[@]}"; do
    dest=$CLASSES
    for t in "${TEST_AARS[@]}"; do [[ $t == "$aar" ]] && dest=$TEST_CLASSES; done
    dir=$(aar_dir "$aar")
    mkdir -p "$dir"
    unzip -qq -o "$aar" -d "$dir"
    [[ -f $dir/classes.jar ]] && extract_jar "$dir/classes.jar" "$dest"
    for lib in "$dir"/libs/*.jar; do [[ -f $lib ]] && extract_jar "$lib" "$dest"; done
    [[ -d $dir/res ]] && fix_values "$dir/res"
  done
  mv $A/unpacked-files.txt.new $A/unpacked-files.txt
  echo "$unpack_stamp" >$A/unpack.stamp
fi

# ---------------------------------------------------------------- 3: link with aapt
inputs_sum() {
  echo "$unpack_stamp ${FULL_LIBRARY_R:-}"
  find "$RES" "$ASSETS" "$MANIFEST" -type f -printf '%p %s %T@\n' 2>/dev/null | LC_ALL=C sort
}
link_stamp=$(inputs_sum | sha1sum | cut -d' ' -f1)

if [[ -f $A/link.stamp && $(cat $A/link.stamp) == "$link_stamp" && -f $APK && -d $GEN ]]; then
  echo "android-resources: resources unchanged, not linked again"
else
  lib_res=() packages=()
  for aar in "${RUNTIME_AARS[@]}"; do
    dir=$(aar_dir "$aar")
    if [[ -d $dir/res ]] && [[ -n $(find "$dir/res" -type f -print -quit) ]]; then lib_res+=(-S "$dir/res"); fi
    if [[ -s $dir/R.txt && -f $dir/AndroidManifest.xml ]]; then
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
      [[ -n $pkg && $SKIP_R_PACKAGES != *" $pkg "* && " ${packages[*]} " != *" $pkg "* ]] && packages+=("$pkg")
    fi
  done

  # Material's layouts use @id/x before any @+id/x: declare every id that a layout, menu or
  # other file creates with @+id/ (libraries and app alike) in one generated values file.
  ids=$A/ids-res/values/ids.xml
  rm -rf $A/ids-res && mkdir -p "$(dirname $ids)"
  {
    echo '<?xml version="1.0" encoding="utf-8"?>'
    echo '<resources>'
    { [[ -d $RES ]] && grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$RES" || true
      grep -rhoE '@\+id/[A-Za-z0-9_.]+' $A/aar/*/res 2>/dev/null || true
    } | sed 's|@+id/||' | LC_ALL=C sort -u | sed 's|.*|  <item type="id" name="&"/>|'
    echo '</resources>'
  } >"$ids"

  app_res=()
  [[ -d $RES ]] && app_res=(-S "$RES")
  assets=()
  [[ -d $ASSETS ]] && assets=(-A "$ASSETS")
  extra=()
  if [[ ${FULL_LIBRARY_R:-} == 1 ]] && ((${#packages[@]})); then
    extra=(--extra-packages "$(IFS=:; echo "${packages[*]}")")
  fi

  rm -rf $A/r-tmp && mkdir -p $A/r-tmp
  rm -f "$APK"
  echo "android-resources: aapt linking src/main/res + $((${#lib_res[@]} / 2)) library res folders; R for $APP_PACKAGE and ${#packages[@]} library packages"
  # The --*-version flags only fill in what the manifest leaves out (its own values win).
  aapt package -f -m --auto-add-overlay \
    --min-sdk-version 21 --target-sdk-version 29 --version-code 1 --version-name 1.0 \
    -M "$MANIFEST" -I "$FRAMEWORK_RES" \
    "${app_res[@]}" "${lib_res[@]}" -S $A/ids-res \
    "${assets[@]}" "${extra[@]}" \
    -J $A/r-tmp -F "$APK"

  # aapt's R.java is mostly comments: strip them
  find $A/r-tmp -name '*.java' -print0 | xargs -0 -r perl -0pi -e 's{/\*.*?\*/}{}gs; s{^[ \t]*//.*\n}{}mg; s{\n[ \t]*(?=\n)}{}g'
  app_r=$A/r-tmp/${APP_PACKAGE//.//}/R.java
  [[ -f $app_r ]] || die "aapt wrote no $app_r"
  if [[ ${FULL_LIBRARY_R:-} != 1 ]]; then
    # Every library R would be a 400 KB copy of the app's R (same ids, one apk) and javac
    # would spend most of its time on them. Instead the app R's nested classes are made
    # extendable and each library's R$type extends them: library bytecode reads
    # androidx.appcompat.R$attr.x and the JVM resolves the field in the superclass
    # com.droid.phoneinfo.R$attr, so values are the app's by construction.
    # FULL_LIBRARY_R=1 makes aapt write the full copies instead (--extra-packages).
    perl -pi -e 's/^(\s*)public static final class (\w+)/$1public static class $2/' "$app_r"
    types=$(sed -n 's/^ *public static class \([a-z_A-Z0-9]*\) *{.*/\1/p' "$app_r")
    for pkg in "${packages[@]}"; do
      f=$A/r-tmp/${pkg//.//}/R.java
      mkdir -p "$(dirname "$f")"
      {
        echo "package $pkg;"
        echo
        echo "/** Resource ids of $pkg: those of the app's R (see scripts/android-resources.sh). */"
        echo "public final class R {"
        echo "  private R() {}"
        for t in $types; do
          echo "  public static final class $t extends $APP_PACKAGE.R.$t { private $t() {} }"
        done
        echo "}"
      } >"$f"
    done
  fi
  rm -rf "$GEN" && mkdir -p "$(dirname "$GEN")" && mv $A/r-tmp "$GEN"
  echo "$link_stamp" >$A/link.stamp
fi

# ---------------------------------------------------------------- 4: Robolectric's test config
cfg=$A/test-config/com/android/tools/test_config.properties
mkdir -p "$(dirname $cfg)"
cat >$cfg.new <<EOF
android_merged_manifest=$MANIFEST
android_merged_assets=$ASSETS
android_resource_apk=$APK
android_custom_package=$APP_PACKAGE
EOF
if cmp -s $cfg.new $cfg; then rm $cfg.new; else mv $cfg.new $cfg; fi
