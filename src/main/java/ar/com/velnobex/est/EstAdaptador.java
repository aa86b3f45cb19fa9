/*
 * Feeds an ExpandableListView from a list of EstFechas: each group row shows three column texts
 * and an arrow, and each child row shows the two columns of one Fecha in that group. The
 * constructor registers expand and collapse listeners on the list view that record each group's
 * state in groupStatus, and getGroupView reads that array to pick the up or down arrow. Both view
 * methods inflate a layout only when no recycled view is passed in, and otherwise reuse the holder
 * stored in that view's tag.
 */
package ar.com.velnobex.est;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import ar.com.velnobex.g2k.R;

import java.util.List;

public class EstAdaptador extends BaseExpandableListAdapter {

	private Context mContext;
	private ExpandableListView mExpandableListView;
	private List<EstFechas> listaDeFechas;
	/**
	 * One flag per group, sized when the adapter is built: 1 after the group expands, 0 after it
	 * collapses or while it has never been opened.
	 */
	private int[] groupStatus;

	public EstAdaptador(Context pContext,
			ExpandableListView pExpandableListView,
			List<EstFechas> pGroupCollection) 
	{

		this.mContext = pContext;
		this.listaDeFechas = pGroupCollection;
		this.mExpandableListView = pExpandableListView;
		groupStatus = new int[pGroupCollection.size()];
		
		// Replaces whatever expand and collapse listeners the list view already had, so the arrow
		// state follows this adapter's flags.
		setListEvent();
	}

	private void setListEvent() {

		mExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() 
		{
			public void onGroupExpand(int groupPosition) 
			{
				groupStatus[groupPosition] = 1;

			}
		});

		mExpandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() 
		{
			public void onGroupCollapse(int groupPosition) 
			{
				groupStatus[groupPosition] = 0;

			}
		});

	}

	@Override
	public String getChild(int groupPosition, int childPosition) 
	{
		// Returns the first column text of the child, not the Fecha object itself.
		return listaDeFechas.get(groupPosition).listaDefechas.get(childPosition).columna1;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) 
	{

		return 0;

	}

	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) 
	{

		HolderHijos viewHolderHijos;

		// View lookups happen once per inflated view; a recycled view must carry the HolderHijos
		// set here in its tag.
		if (convertView == null) 
		{
			LayoutInflater inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(R.layout.est_list_group_item, null);

			viewHolderHijos = new HolderHijos();
			viewHolderHijos.columna1 = (TextView) convertView.findViewById(R.id.tvEstCol1);
			viewHolderHijos.columna2 = (TextView) convertView.findViewById(R.id.tvEstCol2);
			convertView.setTag(viewHolderHijos);

		} 
		else 
		{
			viewHolderHijos = (HolderHijos) convertView.getTag();
		}

		viewHolderHijos.columna1.setText(listaDeFechas.get(groupPosition).listaDefechas.get(childPosition).columna1);
		viewHolderHijos.columna2.setText(listaDeFechas.get(groupPosition).listaDefechas.get(childPosition).columna2);

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) 
	{

		return listaDeFechas.get(groupPosition).listaDefechas.size();

	}

	@Override
	public Object getGroup(int groupPosition) 
	{

		return listaDeFechas.get(groupPosition);

	}

	@Override
	public int getGroupCount() 
	{
		return listaDeFechas.size();

	}

	@Override
	public long getGroupId(int groupPosition) {

		return groupPosition;

	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) 
	{

		HolderGrupos viewHolderGrupos;

		if (convertView == null) 
		{
			LayoutInflater inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(R.layout.est_list_group, null);

			viewHolderGrupos = new HolderGrupos();
			viewHolderGrupos.img  = (ImageView) convertView.findViewById(R.id.tag_img);
			viewHolderGrupos.col1 = (TextView)  convertView.findViewById(R.id.tvEstGrCol1);
			viewHolderGrupos.col2 = (TextView)  convertView.findViewById(R.id.tvEstGrCol2);
			viewHolderGrupos.col3 = (TextView)  convertView.findViewById(R.id.tvEstGrCol3);

			convertView.setTag(viewHolderGrupos);

		} 
		else 
		{
			viewHolderGrupos = (HolderGrupos) convertView.getTag();
		}
		
		// A group never expanded still holds 0, so it starts with the down arrow; group_up appears
		// only once the expand listener has stored 1.
		if (groupStatus[groupPosition] == 0) 
		{
			viewHolderGrupos.img.setImageResource(R.drawable.group_down);
			
		}
		else 
		{
			viewHolderGrupos.img.setImageResource(R.drawable.group_up);
		}

		viewHolderGrupos.col1.setText(listaDeFechas.get(groupPosition).col1);
		viewHolderGrupos.col2.setText(listaDeFechas.get(groupPosition).col2);
		viewHolderGrupos.col3.setText(listaDeFechas.get(groupPosition).col3);

		return convertView;
	}

	@Override
	public boolean hasStableIds() {

		return true;

	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) 
	{
		return true;
	}

	/**
	 * Caches the arrow image and the three text views of one group row so they are looked up only
	 * at inflation.
	 */
	class HolderGrupos 
	{
		ImageView img;
		TextView  col1;
		TextView  col2;
		TextView  col3;
	}
	
	/**
	 * Same caching for the two text views of a child row.
	 */
	class HolderHijos 
	{
		TextView  columna1;
		TextView  columna2;

	}

}
