package com.torvatix.android.centrer.video;

import java.util.ArrayList;

/** The cached videos, each a VideoEntry (name, path, size). */
public final class VideoList extends ArrayList<VideoEntry> {
}
