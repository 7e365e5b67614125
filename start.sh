#!/bin/sh
# Starts the app under Robolectric and writes a screenshot.
#   sh start.sh                          the home screen            -> target/shot.png
#   sh start.sh IMAGE [REQUEST] [SHOT]   the editor on IMAGE, opened as the home screen opens it
#                                        (request 101 = edit, 509 camera, 211, 2042, 218, or a tool's code)
cd "$(dirname "$0")"
image=""; [ -n "$1" ] && image=$(readlink -f "$1")
sh test.sh -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dimage="$image" -Drequest="${2:-101}" -Dshot="${3:-target/shot.png}"
