#!/bin/sh
# Puts the AARs' classes on the class path; links all resources into R classes and resources.ap_.
set -e
cd target
mkdir -p classes r aars
packages=co.belvirex.commonui
for aar in dependency/*.aar; do
    dir=aars/$(basename $aar .aar)
    unzip -qo $aar -d $dir
    unzip -qo $dir/classes.jar -d classes
    packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $dir/AndroidManifest.xml)
done
sed -i 's/<id name=/<item type="id" name=/g' aars/*/res/values/values.xml # as aapt reads ids
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res \
    $(ls -d aars/*/res | sed 's/^/-S /') -I /usr/share/android-framework-res/framework-res.apk \
    -J r -F resources.ap_ --extra-packages $packages
javac -nowarn -d classes $(find r -name '*.java')
