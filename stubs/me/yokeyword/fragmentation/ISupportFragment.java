// Stand-in for Fragmentation's (me.yokeyword:fragmentation) ISupportFragment: only what this app calls.
package me.yokeyword.fragmentation;

public interface ISupportFragment {

    boolean onBackPressedSupport();
}
