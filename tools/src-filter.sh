#!/bin/sh
# Copies <src> to <dest> without the files the pom still leaves out (paths relative to <src>).
# usage: src-filter.sh <src> <dest> <more left-out paths, ':'-separated, may be empty> [left-out file ...]
set -eu
SRC=$1
DEST=$2
SKIP=$3
shift 3
rm -rf "$DEST"
mkdir -p "$DEST"
cp -R "$SRC"/. "$DEST"/
for f in $(echo "$SKIP $*" | tr ':' ' '); do
  rm -rf "$DEST"/$f
done
