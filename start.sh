#!/bin/sh
# Starts the app under Robolectric and plays the game's host on the lines of standard input (see README.md).
cd "$(dirname "$0")" || exit 1
mvn -B -q test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/classpath.txt </dev/null >&2 || exit 1
exec java -Drobolectric.usePreinstrumentedJars=false -Djava.library.path=target/native \
    -cp "target/test-classes:target/classes:$(cat target/classpath.txt):target/monitor/classes.jar" com.td.Start
