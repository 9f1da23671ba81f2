#!/usr/bin/env bash
# Build step run by pom.xml: unpacks each AAR that Maven copied to target/aars (its classes.jar onto
# the class path, its res/ for aapt), then Debian's aapt makes R and the resource apk, and
# Robolectric is told where they are.
set -euo pipefail
target=$1
cd "$(dirname "$0")"
res_args=(-S src/main/res)
for aar in "$target"/aars/*.aar; do
    dir=${aar%.aar}
    if [ ! -d "$dir" ]; then
        unzip -qqo "$aar" 'classes.jar' 'res/*' -d "$dir" 2>/dev/null || true
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes"
    fi
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
done
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res_args[@]}" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.fragment:androidx.activity:androidx.core:com.google.android.material:androidx.coordinatorlayout:androidx.customview:androidx.recyclerview:androidx.transition:androidx.cardview:androidx.viewpager2:androidx.lifecycle.viewmodel:androidx.savedstate:androidx.vectordrawable:androidx.vectordrawable.animated:androidx.drawerlayout:androidx.loader
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.zenlavex.indianmxplayer
PROPS
