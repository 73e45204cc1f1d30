/*
 * Lets the user pick an area either from an expandable list of top-level areas and their children
 * or from a substring search, then switches the app to that area or sends the user to the join
 * screen when the area is not open. Area data comes first from the application-wide cache, then
 * from the local ORMLite table, and last from a network request whose callback fills the lists,
 * the cache and the table. The adapter holds parentAreaCities by reference and finds children by
 * scanning allAreaCities on each call, so both lists are refilled in place rather than replaced.
 * onCreateView calls initDataBase before anything that queries areaCityDao.
 */
package com.welsatix.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.welsatix.adapter.SearchTownAdapter;
import com.welsatix.common.CheckedCityCallBack;
import com.welsatix.common.JSONParser;
import com.welsatix.constdata.C;
import com.welsatix.constdata.L;
import com.welsatix.hl.ui.widget.LoadDataDialog;
import com.welsatix.service.ConnectManager;
import com.welsatix.table.AreaCity;
import com.welsatix.weivillage.JoinInWeiCunActivity;
import com.welsatix.weivillage.MainActivity;
import com.welsatix.weivillage.R;
import com.zvezda.android.utils.BaseUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

public class FragmentAreaSelectView extends BaseFragment {
    private EditText editText = null;
    /**
     * Request level passed to the area list request and switched on in ajaxCallBack; starts at 1
     * for top-level areas and is set to 3 only in GroupClickListner, with no code here setting it
     * back, so later requests also use 3.
     */
    private int level = 1;
    private TextView gpsCurrentLocal = null;
    /**
     * Flat list of every loaded area, both parents and children; getChildAreaCityList scans it to
     * build each group's children.
     */
    private ArrayList< AreaCity > allAreaCities = null;
    /**
     * Top-level areas shown as groups; AreaCityListAdapter keeps this same instance, which is why
     * it is cleared and refilled instead of reassigned.
     */
    private ArrayList< AreaCity > parentAreaCities = null;
    private AreaCityListAdapter areaCityListAdapter = null;
    private ExpandableListView expandableListView = null;
    /**
     * Backing list shared by reference with searchTownAdapter, so searchAreaCity changes its
     * contents and then notifies the adapter.
     */
    private ArrayList< AreaCity > searchAreaCityList = new ArrayList< AreaCity >();
    private ListView searchCityListView = null;
    private LinearLayout listLayout = null;
    private SearchTownAdapter searchTownAdapter = null;
    private Dao< AreaCity, Integer > areaCityDao = null;

    @Override public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View view = inflater.inflate( R.layout.area_select_view, null );
        expandableListView = ( ExpandableListView ) view.findViewById( R.id.area_select_city_list );
        editText = ( EditText ) view.findViewById( R.id.editcCityView );
        gpsCurrentLocal = ( TextView ) view.findViewById( R.id.gpsCurrentLocal );
        // Acts only when C.isOpenArea is false: stores the GPS area name as application.city,
        // looks up rows whose name equals it exactly, and passes the first match's city_id to
        // JoinInWeiCunActivity. With no GPS name or no matching row, the join screen still opens,
        // just without a new city id.
        gpsCurrentLocal.setOnClickListener( new View.OnClickListener() {
            @Override public void onClick( View v ) {
                if ( !C.isOpenArea ) {
                    if ( application.gpsAreaCity != null && application.gpsAreaCity.name != null ) {
                        application.city = application.gpsAreaCity.name;
                    }
                    try {
                        List< AreaCity > areaCities = null;
                        if ( application.gpsAreaCity != null && application.gpsAreaCity.name != null ) {
                            areaCities = areaCityDao.queryForEq( "name", application.gpsAreaCity.name );
                        }
                        if ( areaCities != null && areaCities.size() > 0 ) {
                            JoinInWeiCunActivity.setCityID( areaCities.get( 0 ).city_id );
                        }
                        goActivity( JoinInWeiCunActivity.class );

                    } catch ( SQLException e ) {
                        e.printStackTrace();
                    }
                }
            }
        } );
        editText.addTextChangedListener( textWatcher );
        // The label shows the GPS area name alone or followed by a second string resource,
        // depending on C.isOpenArea; without a GPS area both branches show the failure string.
        if ( C.isOpenArea ) {
            if ( application.gpsAreaCity != null ) {
                gpsCurrentLocal.setText( application.gpsAreaCity.name );
            } else {
                gpsCurrentLocal.setText( resources.getString( R.string.gpsCurrentLocalFail ) );
            }
        } else {
            if ( application.gpsAreaCity != null ) {
                gpsCurrentLocal.setText( application.gpsAreaCity.name + "   " + resources.getString( R.string.gpsCurrentLocalNotOpen ) );
            } else {
                gpsCurrentLocal.setText( resources.getString( R.string.gpsCurrentLocalFail ) );
            }
        }

        // Order matters: the DAO must exist before initAreaCityData, which may query it, and the
        // adapter is built afterwards so it wraps the already filled parent list.
        initDataBase();
        initAreaCityData();
        areaCityListAdapter = new AreaCityListAdapter( mActivity, parentAreaCities );
        expandableListView.setAdapter( areaCityListAdapter );
        // 搜索结果列表
        listLayout = ( LinearLayout ) view.findViewById( R.id.listLayout );
        // A touch on the results overlay while it is visible hides it and clears the query;
        // clearing the text fires textWatcher with an empty string, which also empties the
        // results. Returning true consumes that down event.
        listLayout.setOnTouchListener( new View.OnTouchListener() {
            @Override public boolean onTouch( View v, MotionEvent event ) {
                if ( event.getAction() == MotionEvent.ACTION_DOWN ) {
                    if ( listLayout.getVisibility() == View.VISIBLE ) {
                        listLayout.setVisibility( View.GONE );
                        editText.setText( "" );
                        return true;
                    }
                }
                return false;
            }
        } );
        searchCityListView = ( ListView ) view.findViewById( R.id.cityListView );
        searchTownAdapter = new SearchTownAdapter( mActivity, searchAreaCityList );
        searchCityListView.setAdapter( searchTownAdapter );
        // An area counts as open only when its domain is non-empty and is_open_app is 1; open
        // areas switch the app, others go through clickNotOpen. In both cases updateLocalCity then
        // asks the server whether that city's data has changed.
        searchCityListView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override public void onItemClick( AdapterView< ? > parent, View view, int position, long id ) {
                listLayout.setVisibility( View.GONE );
                AreaCity areaCity = searchAreaCityList.get( position );
                if ( areaCity != null ) {
                    if ( BaseUtils.IsNotEmpty( areaCity.domain ) && areaCity.is_open_app == 1 ) {
                        switchSelectArea( areaCity );
                    } else {
                        clickNotOpen( areaCity );
                    }
                } else {
                    C.showToast( mActivity, "选择区域暂未开通!", Toast.LENGTH_LONG );
                }
                updateLocalCity( areaCity );
            }
        } );
        return view;
    }

    /**
     * Falls back to an empty city name when the area has none, hands the city id to the join
     * activity before navigating, then shows the not-open message.
     */
    private void clickNotOpen( AreaCity areaCity ) {
        application.city = areaCity.name != null ? areaCity.name : "";
        JoinInWeiCunActivity.setCityID( areaCity.city_id );
        goActivity( JoinInWeiCunActivity.class );
        C.showToast( mActivity, "选择区域暂未开通!", Toast.LENGTH_LONG );
    }

    /**
     * Rebuilds both lists in place from the first source that has data: application cache, then
     * the database. When either list is still empty and the network is up, it asks the server for
     * areas at the current level, and the result arrives later in ajaxCallBack.
     */
    private void initAreaCityData() {
        if ( allAreaCities == null )
            allAreaCities = new ArrayList< AreaCity >();
        else
            allAreaCities.clear();
        if ( parentAreaCities == null )
            parentAreaCities = new ArrayList< AreaCity >();
        else
            parentAreaCities.clear();
        if ( application.getAllAreaCities() != null && application.getAllAreaCities().size() > 0 ) {
            allAreaCities.addAll( application.getAllAreaCities() );
            // getParentAreaCityList returns the level-1 areas in reverse input order, so the
            // reverse below restores input order unless the first entry already equals the name
            // literal. Example: input [A(level 1), B(2), C(1)] gives [C, A], which becomes [A, C]
            // when C's name differs from the literal.
            ArrayList< AreaCity > pList = getParentAreaCityList( application.getAllAreaCities() );
            if( ! "重庆市".equals( pList.get( 0 ).name ) ) {
                Collections.reverse( pList );
            }
            parentAreaCities.addAll( pList );
            L.e( getClass(), "-------读取应用内缓存-->" + application.getAllAreaCities().size() );
        } else {
            selectDaoAreaCities();
        }
        // On the first call from onCreateView the adapter is still null, so only later reloads
        // notify it here.
        if ( parentAreaCities.size() > 0 && allAreaCities.size() > 0 ) {
            if ( areaCityListAdapter != null )
                areaCityListAdapter.notifyDataSetChanged();
        } else {
            if ( BaseUtils.isNetworkAvailable( mActivity ) ) {
                ConnectManager.getInstance().getAreaCityListNew( ajaxCallBack, level, 0 );
                L.e( getClass(), "--------->重新请求网络数据" );
            }
        }
    }

    /**
     * Reads every row and accepts the result only when there is more than one; a single row is
     * treated like an empty table. Accepted rows also become the application cache, so the next
     * load skips the database.
     */
    private void selectDaoAreaCities() {
        try {
            ArrayList< AreaCity > daoAreaCities = ( ArrayList< AreaCity > ) areaCityDao.queryForAll();
            if ( daoAreaCities != null && daoAreaCities.size() > 1 ) {
                allAreaCities.addAll( daoAreaCities );
                ArrayList< AreaCity > pList = getParentAreaCityList( daoAreaCities );
                if( ! "重庆市".equals( pList.get( 0 ).name ) ) {
                    Collections.reverse( pList );
                }
                parentAreaCities.addAll( pList );
                application.setAllAreaCities( daoAreaCities );
                L.e( getClass(), "-----读取本地数据库数据---->" + daoAreaCities.size() );
            } else {
                L.e( getClass(), "--------->数据库数据为空！" );
            }
        } catch ( SQLException e ) {
            e.printStackTrace();
            L.e( getClass(), "--------->读取数据库异常！" );
        }
    }

    /**
     * Walks the input from the end, so matches come out in reverse order; null input gives an
     * empty list.
     */
    public ArrayList< AreaCity > getParentAreaCityList( ArrayList< AreaCity > areaCityList ) {
        ArrayList< AreaCity > cities = new ArrayList< AreaCity >();
        if ( areaCityList != null ) {
            for ( int i = areaCityList.size() - 1; i >= 0; i-- ) {
                if ( areaCityList.get( i ).getLevel() == 1 ) {
                    cities.add( areaCityList.get( i ) );
                }
            }
            return cities;
        }
        return cities;
    }

    /**
     * Children are areas whose grand_city equals the parent's city_id, found by a full scan on
     * each call. The adapter calls this for the child count and again for each child it binds.
     * Example: a parent with city_id 5 gets every loaded area with grand_city 5.
     */
    public ArrayList< AreaCity > getChildAreaCityList( AreaCity areaCity ) {
        ArrayList< AreaCity > cities = new ArrayList< AreaCity >();
        if ( allAreaCities != null ) {
            for ( AreaCity city : allAreaCities ) {
                if ( city.getGrand_city() == areaCity.getCity_id() ) {
                    cities.add( city );
                }
            }
            return cities;
        }
        return cities;
    }

    /**
     * Assigns the area's domain to C.DIMAIN and makes the area the application default. An ad
     * refresh runs only when a previous default existed, differs by equals, and
     * MainActivity.instance is set. The city id and domain are then saved under fixed keys, and
     * the host, which must be a MainActivity for the cast, moves its pager to page 0.
     */
    private void switchSelectArea( AreaCity areaCity ) {
        C.DIMAIN = areaCity.domain;
        if ( application.defaultAreaCity != null ) {
            if ( !application.defaultAreaCity.equals( areaCity ) && MainActivity.instance != null ) {
                MainActivity.instance.refreshADData();
            }
        }
        application.defaultAreaCity = areaCity;
        C.softwareSP.setValue( "DEFAULT_CITY_ID", areaCity.city_id );
        L.e( getClass(), areaCity.domain + "--------->" );
        C.softwareSP.setValue( "DOMAIN_KEY", C.DIMAIN );
        ( ( MainActivity ) getActivity() ).main_center_view.setCurrentItem( 0 );
    }

    /** 模糊查询 */
    private TextWatcher textWatcher = new TextWatcher() {
        // Runs a search on every change with the whole current text, on the calling thread.
        @Override public void onTextChanged( CharSequence s, int start, int before, int count ) {
            searchAreaCity( s.toString() );
        }

        @Override public void beforeTextChanged( CharSequence s, int start, int count, int after ) {

        }

        @Override public void afterTextChanged( Editable s ) {

        }
    };

    /**
     * Non-empty text is matched as a substring of name or pinyin through a LIKE pattern; SelectArg
     * binds the pattern as a parameter, while any % or _ the user types still acts as a wildcard.
     * If the query throws, the old results stay but the overlay is still shown. Null or empty text
     * clears and hides the results.
     */
    private void searchAreaCity( String str ) {
        if ( str != null && !str.equals( "" ) ) {
            try {
                List< AreaCity > tempSearchList = areaCityDao.queryBuilder().where().like( "name", new SelectArg( "%" + str + "%" ) ).or().like( "pinyin", new SelectArg( "%" + str + "%" ) ).query();
                searchAreaCityList.clear();
                searchAreaCityList.addAll( tempSearchList );
            } catch ( Exception e ) {
                L.e( getClass(), "模糊查询数据异常----------->" + e.toString() );
            }
            searchTownAdapter.notifyDataSetChanged();
            searchCityListView.setSelection( 0 );
            listLayout.setVisibility( View.VISIBLE );
        } else {
            searchAreaCityList.clear();
            searchTownAdapter.notifyDataSetChanged();
            listLayout.setVisibility( View.GONE );
        }
    }

    /**
     * Sends the city id and its last_update as strings; when the check reports success, the lists
     * are reloaded from cache or database and the group list redrawn.
     */
    public void updateLocalCity( AreaCity areaCity ) {
        CheckedCityCallBack checkedCityCallBack = new CheckedCityCallBack( areaCityDao, mActivity );
        checkedCityCallBack.setSuccessAjax( new CheckedCityCallBack.SuccessAjax() {
            @Override public void excuteSuccess() {
                initAreaCityData();
                areaCityListAdapter.notifyDataSetChanged();
            }
        } );
        ConnectManager.getInstance().getIsUpdateCityList( areaCity.city_id + "", areaCity.last_update + "", checkedCityCallBack );
    }

    /**
     * Upserts each area one row at a time; a failing row is logged and the loop moves on to the
     * next.
     */
    private void updateLocalAreaCity( ArrayList< AreaCity > list ) {
        if ( list != null && list.size() > 0 )
            for ( int i = 0; i < list.size(); i++ ) {
                try {
                    areaCityDao.createOrUpdate( list.get( i ) );
                } catch ( SQLException e ) {
                    e.printStackTrace();
                }
            }
    }

    private void initDataBase() {
        areaCityDao = ormOpearationDao.getDao( AreaCity.class );
    }

    /** 获取地区列表请求 */
    AjaxCallBack< String > ajaxCallBack = new AjaxCallBack< String >() {

        // Created on the first onStart and reused for every later request from this callback.
        LoadDataDialog dialog = null;

        @Override public void onStart() {
            if ( dialog == null )
                dialog = new LoadDataDialog( mActivity, "加载中..." );
            dialog.showLoading( true, 30 );
        }

        @Override public void onSuccess( String t ) {
            super.onSuccess( t );
            L.e( getClass(), t + "" );
            if ( dialog != null )
                dialog.dismiss();
            try {
                if ( BaseUtils.IsNotEmpty( t ) ) {
                    // Only a response whose status field is "1" is used; the area array is read
                    // from data, then city_list inside it.
                    if ( JSONParser.getStringFromJsonString( "status", t ).equals( "1" ) ) {
                        String data = JSONParser.getStringFromJsonString( "data", t );
                        String city_list = JSONParser.getStringFromJsonString( "city_list", data );
                        ArrayList< AreaCity > areaCitys = ( ArrayList< AreaCity > ) JSONParser.JSON2Array( city_list, AreaCity.class );

                        // Level 1 empties the flat list and appends the results as groups. Level 3
                        // matches no case, so its results go only into the flat list, cache and
                        // table, where getChildAreaCityList finds them as children by grand_city.
                        switch ( level ) {
                            case 1:
                                if ( allAreaCities != null && allAreaCities.size() > 0 )
                                    allAreaCities.clear();
                                if( ! "重庆市".equals( areaCitys.get( 0 ).name ) ) {
                                    Collections.reverse( areaCitys );
                                }
                                parentAreaCities.addAll( areaCitys );
                                break;
                            case 2:
                                break;
                        }
                        // The first result list becomes the cache object itself; later results are
                        // appended to it.
                        if ( application.getAllAreaCities() == null )
                            application.setAllAreaCities( areaCitys );
                        else
                            application.getAllAreaCities().addAll( areaCitys );
                        allAreaCities.addAll( areaCitys );
                        // Redraws the list before writing the rows to the database.
                        areaCityListAdapter.notifyDataSetChanged();
                        updateLocalAreaCity( areaCitys );
                    }
                }
            } catch ( Exception e ) {
                e.printStackTrace();
            }
        }

        // On failure only the dialog is closed; lists, cache and table stay as they were.
        @Override public void onFailure( Throwable t, int errorNo, String strMsg ) {
            super.onFailure( t, errorNo, strMsg );
            if ( dialog != null )
                dialog.dismiss();
        }
    };

    /** 地区列表适配器 */
    private class AreaCityListAdapter extends BaseExpandableListAdapter {
        private LayoutInflater layoutInflater = null;
        private ArrayList< AreaCity > dataList = null;

        /**
         * Keeps a reference to the caller's list rather than a copy, so changes made to
         * parentAreaCities show up after notifyDataSetChanged.
         */
        public AreaCityListAdapter( Context context, ArrayList< AreaCity > dataList ) {
            layoutInflater = LayoutInflater.from( context );
            this.dataList = dataList;
        }

        @Override public int getGroupCount() {
            return dataList != null ? dataList.size() : 0;
        }

        /**
         * Counts children by scanning the flat list each time, so children loaded later show up
         * once the adapter is notified.
         */
        @Override public int getChildrenCount( int groupPosition ) {
            if ( dataList != null ) {
                AreaCity areaCity = dataList.get( groupPosition );
                return getChildAreaCityList( areaCity ).size();
            }
            return 0;
        }

        @Override public AreaCity getGroup( int groupPosition ) {
            return dataList != null ? dataList.get( groupPosition ) : null;
        }

        @Override public AreaCity getChild( int groupPosition, int childPosition ) {
            return dataList != null ? getChildAreaCityList( dataList.get( groupPosition ) ).get( childPosition ) : null;
        }

        /**
         * Every id is 0 and hasStableIds returns false, so the list cannot tell rows apart by id.
         */
        @Override public long getGroupId( int groupPosition ) {
            return 0;
        }

        @Override public long getChildId( int groupPosition, int childPosition ) {
            return 0;
        }

        @Override public boolean hasStableIds() {
            return false;
        }

        /**
         * Reuses the row's holder when a recycled view is passed in. A new click listener is set
         * on the text view on every bind, so group taps go to GroupClickListner rather than the
         * list's own group click handling.
         */
        @Override public View getGroupView( int groupPosition, boolean isExpanded, View convertView, ViewGroup parent ) {
            GroupViewHolder groupViewHolder;
            if ( convertView == null ) {
                groupViewHolder = new GroupViewHolder();
                convertView = layoutInflater.inflate( R.layout.area_city_item_parent_view, null );
                groupViewHolder.area_city_item_parent = ( TextView ) convertView.findViewById( R.id.area_city_item_parent );
                convertView.setTag( groupViewHolder );
            } else {
                groupViewHolder = ( GroupViewHolder ) convertView.getTag();
            }
            AreaCity areaCity = getGroup( groupPosition );
            groupViewHolder.area_city_item_parent.setText( areaCity.getName() + "" );
            groupViewHolder.area_city_item_parent.setOnClickListener( new GroupClickListner( groupPosition, dataList ) );
            return convertView;
        }

        @Override public View getChildView( int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent ) {

            ChildViewHolder childViewHolder;
            if ( convertView == null ) {
                childViewHolder = new ChildViewHolder();
                convertView = layoutInflater.inflate( R.layout.area_city_item_child_view, null );
                childViewHolder.area_city_item_child = ( TextView ) convertView.findViewById( R.id.area_city_item_child );
                convertView.setTag( childViewHolder );
            } else {
                childViewHolder = ( ChildViewHolder ) convertView.getTag();
            }
            // Padding is reset first because views are recycled. The first child gets 6dp on top
            // and the last child 6dp at the bottom; a group's only child is both, and the second
            // call overwrites the first, leaving bottom padding only.
            convertView.setPadding( 0, 0, 0, 0 );
            if ( childPosition == 0 ) {
                convertView.setPadding( 0, BaseUtils.dipToPx( mActivity, 6 ), 0, 0 );
            }
            if ( isLastChild ) {
                convertView.setPadding( 0, 0, 0, BaseUtils.dipToPx( mActivity, 6 ) );
            }
            AreaCity areaCity = getChild( groupPosition, childPosition );
            childViewHolder.area_city_item_child.setText( areaCity.getName() + "" );
            childViewHolder.area_city_item_child.setOnClickListener( new ChildClickListener( groupPosition, childPosition, dataList ) );

            return convertView;
        }

        @Override public boolean isChildSelectable( int groupPosition, int childPosition ) {
            return true;
        }

        private class GroupClickListner implements View.OnClickListener {
            private int groupPosition = 0;
            private ArrayList< AreaCity > dataList = null;

            public GroupClickListner( int groupPosition, ArrayList< AreaCity > dataList ) {
                this.groupPosition = groupPosition;
                this.dataList = dataList;
            }

            /**
             * Works like an accordion: every other group is collapsed, then this one toggles.
             * Expanding a group with no loaded children requests level 3 areas for its city_id,
             * and the group is expanded at once; its children appear when the callback notifies
             * the adapter.
             */
            @Override public void onClick( View v ) {
                for ( int i = 0; i < dataList.size(); i++ ) {
                    if ( i != groupPosition ) {
                        expandableListView.collapseGroup( i );
                    }
                }

                if ( expandableListView.isGroupExpanded( groupPosition ) ) {
                    expandableListView.collapseGroup( groupPosition );
                } else {
                    if ( getChildAreaCityList( dataList.get( groupPosition ) ).size() <= 0 ) {
                        level = 3;
                        ConnectManager.getInstance().getAreaCityListNew( ajaxCallBack, level, dataList.get( groupPosition ).city_id );
                    }
                    expandableListView.expandGroup( groupPosition );
                }
            }
        }

        private class ChildClickListener implements View.OnClickListener {
            private int groupPosition = 0;
            private int childPosition = 0;
            private ArrayList< AreaCity > dataList = null;

            public ChildClickListener( int groupPosition, int childPosition, ArrayList< AreaCity > dataList ) {
                this.groupPosition = groupPosition;
                this.childPosition = childPosition;
                this.dataList = dataList;
            }

            @Override public void onClick( View v ) {
                // Finds the child again from the positions at click time, so it reads whatever the
                // flat list holds then.
                AreaCity areaCity = getChildAreaCityList( dataList.get( groupPosition ) ).get( childPosition );
                if ( areaCity != null ) {
                    if ( BaseUtils.IsNotEmpty( areaCity.domain ) && areaCity.is_open_app == 1 ) {
                        switchSelectArea( areaCity );
                    } else {
                        clickNotOpen( areaCity );
                    }
                    updateLocalCity( areaCity );
                } else {
                    C.showToast( mActivity, "选择区域暂未开通!", Toast.LENGTH_LONG );
                }
            }
        }
    }

    /** 地区列表子项ViewHolder */
    private class ChildViewHolder {
        /**
         * Text view of one child row, looked up once when the row is inflated and reused while the
         * view is recycled.
         */
        private TextView area_city_item_child = null;
    }

    /** 地区列表父项ViewHolder */
    private class GroupViewHolder {
        /**
         * Text view of one group row, looked up once when the row is inflated and reused while the
         * view is recycled.
         */
        private TextView area_city_item_parent = null;
    }
}
