#!/bin/bash
# aapt-link.sh BASEDIR BUILDDIR -- run by exec-maven-plugin in generate-sources, after
# dependency:copy-dependencies put runtime AARs in BUILDDIR/aar-files/main, test-scope ones in .../test.
set -euo pipefail
BASE="$1"; OUT="$2"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
GEN="$OUT/generated-sources/r"
# AAR classes are unzipped into target/classes (already on kotlinc's and javac's class path); empty it
# each build so classes of a dropped AAR never linger (everything is then recompiled, ~30 s).
rm -rf "$OUT/classes" "$OUT/aars" "$OUT/test-aars" "$OUT/res-app" "$GEN"
mkdir -p "$OUT/classes" "$OUT/test-classes" "$OUT/aars" "$OUT/test-aars" "$GEN"

# 1. Unpack. Test scope repeats every main AAR: keep only test-only ones (androidx.test:monitor ...).
for f in "$OUT"/aar-files/main/*.aar; do unzip -qo "$f" -d "$OUT/aars/$(basename "$f" .aar)"; done
for f in "$OUT"/aar-files/test/*.aar; do
  [ -f "$OUT/aar-files/main/$(basename "$f")" ] || unzip -qo "$f" -d "$OUT/test-aars/$(basename "$f" .aar)"
done
for d in "$OUT"/aars/*/; do for j in "$d"classes.jar "$d"libs/*.jar; do
  [ -f "$j" ] && unzip -qo "$j" -d "$OUT/classes"; done; done
for d in "$OUT"/test-aars/*/; do for j in "$d"classes.jar "$d"libs/*.jar; do
  [ -f "$j" ] && unzip -qo "$j" -d "$OUT/test-classes"; done; done

# 2. Spellings Debian's aapt (Android 10) rejects, rewritten in our unpacked copy, same meaning:
#    <id name="x"/> -> <item type="id" name="x"/>                      (savedstate 1.1, lifecycle 2.3)
#    format= on an android: attr inside declare-styleable -> dropped    (constraintlayout 2.1+)
find "$OUT/aars" -path '*/res/values*/*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
#    android:lStar (API 31) is unknown to Android 10's framework: dropped from androidx.core's ColorStateListItem;
#    its R index then names the app attr lStar of the same styleable (added below, after R generation).
find "$OUT/aars" -path '*/res/values*/*.xml' -exec sed -i -e '/<attr name="android:lStar"\/>/d' {} +
cp -r "$BASE/src/main/res" "$OUT/res-app"
#    aapt 1 cannot resolve @id/x written before the @+id/x that makes it (material's layouts):
#    declare every @+id of each res dir (app copy included) in values/zz_aapt1_ids.xml.
#    The ids of the committed R.java files are declared there too (some name no view of a layout).
R_FILES="$BASE/src/main/java/cn/veldevia/yuyue/R.java $BASE/src/main/java/com/lanrinex/lib_base/R.java"
for r in "$OUT"/res-app "$OUT"/aars/*/res; do
  rids=""; [ "$r" = "$OUT/res-app" ] && rids=$(sed -n '/class id /,/^\s*}/p' $R_FILES | grep -oE 'int [A-Za-z0-9_]+ =' | sed -E 's/int (.*) =/@+id\/\1/')
  ids=$( { grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$r" --include='*.xml'; printf '%s\n' $rids; } | sort -u |
        sed -E 's#@\+id/(.*)#  <item type="id" name="\1"/>#') || true
  [ -n "$ids" ] && mkdir -p "$r/values" &&
    printf '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n' "$ids" > "$r/values/zz_aapt1_ids.xml"
done

# 3. Res dirs (app first: leftmost -S wins, the rest are overlays) and packages that need an R class.
SDIRS=(-S "$OUT/res-app"); PKGS=()
for d in "$OUT"/aars/*/; do
  [ -d "${d}res" ] && [ -n "$(ls -A "${d}res")" ] && SDIRS+=(-S "${d}res")
  [ -s "${d}R.txt" ] && PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -1)")
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
AAPT=(package -f --auto-add-overlay --no-version-vectors
      -M "$BASE/src/main/AndroidManifest.xml" -I "$FRAMEWORK" -A "$BASE/src/main/assets" "${SDIRS[@]}")

# 4. Pass 1 (no public.xml) tells which types and names exist; gen-public.py pins every id of the
#    committed R.java files; pass 2 is the real link; --verify re-reads the table and compares.
aapt "${AAPT[@]}" -F "$OUT/pass1.ap_"
aapt dump resources "$OUT/pass1.ap_" > "$OUT/pass1.dump"
python3 "$BASE/src/build/gen-public.py" "$OUT/pass1.dump" "$OUT/res-app/values/public.xml" $R_FILES
aapt "${AAPT[@]}" -F "$OUT/resources.ap_" -m -J "$GEN" --output-text-symbols "$OUT" --extra-packages "$EXTRA"
aapt dump resources "$OUT/resources.ap_" > "$OUT/resources.dump"
python3 "$BASE/src/build/gen-public.py" --verify "$OUT/resources.dump" $R_FILES

CORE_R="$GEN/androidx/core/R.java"
grep -q 'ColorStateListItem_android_lStar' "$CORE_R" ||
  sed -i -E 's#(public static (final )?int ColorStateListItem_lStar ?= ?([0-9]+);)#\1 public static int ColorStateListItem_android_lStar = \3;#' "$CORE_R"

# The app's R stays the committed one: drop aapt's copy (kept aside for comparison).
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
mv "$GEN/${APP_PKG//.//}/R.java" "$OUT/R.app-generated.java.txt"
echo "aapt-link: ${#SDIRS[@]} -S args, R.java for ${#PKGS[@]} library packages"
