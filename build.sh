#!/usr/bin/env bash
# Run by Maven: unpacks the AARs of aars.txt (group version artifacts); aapt makes R.
set -e
cd "$(dirname "$0")"
T=$PWD/target A=$PWD/target/aar
if [ ! -f $T/aar.done ] || [ aars.txt -nt $T/aar.done ]; then
  rm -rf $A; mkdir -p $A $T/classes $T/ids/values
  { echo '<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId><version>1</version><dependencies>'
    while read g v as; do for a in $as; do t=aar; [[ $a == *.jar ]] && a=${a%.jar} t=jar
      echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>$t</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
    done; done < aars.txt
    echo '</dependencies></project>'; } > $T/aars.xml
  mvn -q -f $T/aars.xml org.apache.maven.plugins:maven-dependency-plugin:3.6.1:copy-dependencies -DoutputDirectory=$A
  for f in $A/*.jar; do unzip -qo $f -d $T/classes; done
  for f in $A/*.aar; do d=${f%.aar}; unzip -qo $f -d $d; [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d $T/classes; done
  # aapt v1 reads no <id name=".."/>, no format on android: attrs and no @id used before it is declared
  sed -i -e 's/<id name=/<item type="id" name=/g' -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' $A/*/res/values/values.xml
  { echo '<resources>'; awk '$2 == "id" { print "<item type=\"id\" name=\"" $3 "\"/>" }' $A/*/R.txt | sort -u; echo '</resources>'; } > $T/ids/values/ids.xml
  touch $T/aar.done
fi
if [ -z "$(find $T/app.ap_ -newer $T/aar.done 2>/dev/null)" ] || [ -n "$(find src/main/res src/main/AndroidManifest.xml -newer $T/app.ap_)" ]; then
  mkdir -p $T/r $T/classes/com/android/tools
  aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk -S src/main/res -S $T/ids \
    $(for d in $A/*/res; do echo -S $d; done) --extra-packages $(grep -ho 'package="[^"]*"' $(dirname $(grep -l . $A/*/R.txt) | sed 's|$|/AndroidManifest.xml|') | cut -d'"' -f2 | paste -sd:) -J $T/r -F $T/app.ap_
  printf '%s\n' android_resource_apk=$T/app.ap_ android_merged_manifest=$PWD/src/main/AndroidManifest.xml android_merged_assets=$PWD/src/main/assets \
    android_custom_package=com.dalravia.minecraft.ironman > $T/classes/com/android/tools/test_config.properties
fi
