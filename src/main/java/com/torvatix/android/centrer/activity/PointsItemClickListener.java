/*
 * Tab-click handler for JiFenMingXi: clears the current records, marks the tapped tab selected,
 * records its ScoreItem type and starts loading that type from page 1.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;
import android.widget.AdapterView;
import com.torvatix.android.centrer.model.ScoreItem;

final class PointsItemClickListener implements AdapterView.OnItemClickListener {
    final JiFenMingXi points;

    PointsItemClickListener(JiFenMingXi points) {
        this.points = points;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Clearing first leaves the list empty until the new load delivers its results.
        points.propertyItems.clear();
        points.tabList.getItemIdAtPosition(position);
        points.tabAdapter.setSelected(position);
        points.tabAdapter.notifyDataSetChanged();
        points.selectedType = ((ScoreItem)points.tabItems.get(position)).getType();
        points.startLoading(0, points.selectedType, 1);
    }
}
