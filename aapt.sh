#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the aar libraries that copy-dependencies put in
# target/aars, puts their classes on the class path (target/classes) and compiles the app's resources
# with theirs through Debian's aapt into R.java files and the resource apk that Robolectric reads.
# The aars that only the tests use (target/test-aars) go to target/test-classes.
set -euo pipefail
target=$1
rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/generated-sources/r" "$target/classes"
res=()
packages=()
for aar in "$target"/aars/*.aar; do
    dir="$target/aar/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
        # androidx.cardview's R is a source file of the app, so aapt does not write it again.
        [ "$package" != androidx.cardview ] && packages+=("$package")
    fi
done
mkdir -p "$target/test-classes"
for aar in "$target"/test-aars/*.aar; do
    unzip -qo "$aar" classes.jar -d "$target/test-aars/$(basename "$aar" .aar)"
    unzip -qo "$target/test-aars/$(basename "$aar" .aar)/classes.jar" -d "$target/test-classes"
done
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
