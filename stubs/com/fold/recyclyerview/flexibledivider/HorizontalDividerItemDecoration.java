// Stand-in for yqritc's FlexibleDivider HorizontalDividerItemDecoration as vendored in
// com.fold.recyclyerview: built through its Builder.
package com.fold.recyclyerview.flexibledivider;

import android.content.Context;

public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    HorizontalDividerItemDecoration(Builder b) {
        super(b.color, b.size, b.marginLeft, b.marginRight, b.visibilityProvider);
    }

    public static class Builder {
        private final Context context;
        /**
         * Stays 0, fully transparent, unless color() is called; FlexibleDivider then draws the
         * theme's listDivider drawable.
         */
        private int color;
        private int size = 2;
        private int marginLeft;
        private int marginRight;
        private VisibilityProvider visibilityProvider;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder sizeResId(int sizeId) {
            this.size = context.getResources().getDimensionPixelSize(sizeId);
            return this;
        }

        public Builder margin(int leftMargin, int rightMargin) {
            this.marginLeft = leftMargin;
            this.marginRight = rightMargin;
            return this;
        }

        public Builder visibilityProvider(VisibilityProvider provider) {
            this.visibilityProvider = provider;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
