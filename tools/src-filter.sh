#!/bin/sh
# Copies <src> to <dest> without the files the pom still leaves out (paths relative to <src>).
# usage: src-filter.sh <src> <dest> [left-out file ...]
set -eu
SRC=$1
DEST=$2
shift 2
rm -rf "$DEST"
mkdir -p "$DEST"
cp -R "$SRC"/. "$DEST"/
for f in "$@"; do
  rm -f "$DEST/$f"
done
