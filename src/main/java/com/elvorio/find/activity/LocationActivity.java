/*
 * Shows one person's location records on an AMap map for a chosen date range and lets the user
 * browse them as a list. onCreate sets today as both the start and end date, sets startMillis and
 * endMillis to today's 00:00:00 and 23:59:59, prepares the map, reads the person's id, name and
 * phone from the launching intent, and calls queryLocations. The callback of queryLocations
 * filters the response into locationList and the three point lists, which drawTrack and
 * showTrackList then read. The date dialog changes startMillis or endMillis and queries again, so
 * map, list and range follow the last successful response.
 */
package com.elvorio.find.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.elvorio.find.BaseActivity;
import com.elvorio.find.R;
import com.elvorio.find.activity.my.LocationPowerActivity;
import com.elvorio.find.entity.LocationBean;
import com.elvorio.find.entity.LocationPageEntity;
import com.ycuwq.datepicker.date.DatePicker;
import com.ycuwq.datepicker.time.HourAndMinutePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.CustomDialog;
import unnamed.DataCallback;
import unnamed.InfoWindowAdapter;
import unnamed.LocationPresenter;
import unnamed.PrefsHelper;
import unnamed.PrivacyHelper;
import unnamed.TrackListAdapter;

public class LocationActivity extends BaseActivity{
    private MapView mapView;
    private ImageView backView;
    private TextView nameView,titleNameView,nameAndPhoneView;
    private LinearLayout traceLayout,showListLayout;
    private LinearLayout startDateLayout,endDateLayout,addFriendLayout;
    private AMap aMap;
    private TextView timeView,startDateView,endDateView;
    private DatePicker datePicker;
    private HourAndMinutePicker timePicker;
    private Dialog datePickerDialog;
    private Calendar calendar;
    private String userName,userPhone;
    /**
     * Read from the "isVirtual" intent extra, default false; when userId is 0 it decides whether
     * the request is marked virtual.
     */
    private boolean isVirtual;
    /**
     * 0 when the intent has no "userID" extra; queryLocations then sends no user id.
     */
    private Integer userId;
    /**
     * When it contains "yanshi", showTrackList shows only the first ten records instead of the
     * whole list.
     */
    private String filterTag;
    // 存储定位轨迹的集合
    private final List<LatLng> allPoints = new ArrayList<>();
    // 历史轨迹
    private final List<LatLng> historyPoints = new ArrayList<>();
    // 今日轨迹
    private final List<LatLng> todayPoints = new ArrayList<>();
    /**
     * Records from the last successful response whose upload time fell inside the range, in
     * response order; the list dialog and its selection lookup index into it.
     */
    private final List<LocationBean.DataDTO.ListDTO> locationList = new ArrayList<>();
    private Dialog listDialog;
    private LocationPresenter locationPresenter;
    /**
     * Range bounds in epoch milliseconds; the start keeps 00:00:00 and the end 23:59:59 of their
     * days, because the date dialog changes only year, month and day.
     */
    private long startMillis,endMillis;
    private CustomDialog locationErrorDialog;
    /**
     * When non-null, the list dialog highlights the record with this upload time, and its finish
     * button closes the activity instead of the dialog.
     */
    private String selectedUploadTime;
    /**
     * The animated marker of the current track; it is destroyed before each redraw and in
     * onDestroy.
     */
    private SmoothMoveMarker smoothMoveMarker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        // 设置隐私合规
        AMapLocationClient.updatePrivacyShow(this, true, true);
        // Both consent flags are set before mapView.onCreate and initMap, so the map SDK sees
        // consent when the map is created.
        AMapLocationClient.updatePrivacyAgree(this, true);
        PrivacyHelper.getInstance().setAgreed(this, true);
        locationPresenter = new LocationPresenter();
        initViews();
        // Same pattern the response parser uses, so both bounds compare directly with parsed
        // upload times.
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        startDateView.setText(dateFormat.format(new Date()));
        endDateView.setText(dateFormat.format(new Date()));
        try {
            // Formatting and then parsing drops the time of day: at 15:42 on some day, start
            // becomes that day's 00:00:00 and end that day's 23:59:59, local time.
            startMillis = dateFormat.parse(dateFormat.format(new Date())).getTime();
            endMillis = dateTimeFormat.parse(dateFormat.format(new Date())+" 23:59:59").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Must run before initMap, which calls getMap; the other lifecycle methods pass their
        // events on to mapView in the same way.
        mapView.onCreate(savedInstanceState);
        initMap();
        //更新卡片内容
        Intent intent = getIntent();
        // A missing extra gives 0, which queryLocations treats as a request with no user id.
        this.userId = intent.getIntExtra("userID",0);
        this.userName = intent.getStringExtra("name");
        this.userPhone = intent.getStringExtra("phone");
        this.isVirtual = intent.getBooleanExtra("isVirtual",false);
        nameView.setText(userName);
        titleNameView.setText(userName);
        nameAndPhoneView.setText(userName+"("+userPhone+")");
        // The server receives only dates here, today to today; the callback narrows the result to
        // the millisecond bounds.
        queryLocations(userId,dateFormat.format(new Date()),dateFormat.format(new Date()));
        calendar = Calendar.getInstance();
        // Adding a minute, then zeroing seconds, hours and minutes, leaves 00:00:00 of today, or
        // of tomorrow at 23:59; showDateDialog overwrites it from startMillis or endMillis before
        // each use.
        calendar.add(Calendar.MINUTE, 1);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (smoothMoveMarker != null) {
            // Stops the animation before the map it draws on is destroyed.
            smoothMoveMarker.destroy();
        }
        mapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Binds every view and click handler; it runs before onCreate writes the date, name and phone
     * texts into these views.
     */
    private void initViews(){
        nameAndPhoneView = findViewById(R.id.name_phone);
        addFriendLayout = findViewById(R.id.add_layout);
        mapView = findViewById(R.id.map);
        nameView = findViewById(R.id.name);
        titleNameView = findViewById(R.id.title_name);
        backView = findViewById(R.id.iv_back);
        traceLayout = findViewById(R.id.trace_layout);
        startDateView = findViewById(R.id.start_date);
        endDateView = findViewById(R.id.end_date);
        endDateLayout = findViewById(R.id.end_layout);
        startDateLayout = findViewById(R.id.start_layout);
        showListLayout = findViewById(R.id.show_list_layout);
        showListLayout.setOnClickListener(this::onShowListClick);

        startDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 selects the start date; any other value, here 2, selects the end date.
                showDateDialog(1);
            }
        });
        endDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(2);
            }
        });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        traceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redraws from the points already held, without sending a new request.
                drawTrack();
            }
        });
        addFriendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LocationActivity.this,AddFriendActivity.class));
            }
        });
    }
    private void initMap() {
        if (aMap == null) {
            // Fetched once and kept; every later map call in this class goes through aMap.
            aMap = mapView.getMap();
        }
        // Fixed starting centre at zoom 17 until a response with points refits the camera.
        LatLng latLng = new LatLng(28.2283, 112.9389);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng,17f));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // The location button, zoom controls and location layer are all off, so only the drawn
        // markers and lines show position.
        aMap.setMyLocationEnabled(false);// 设置为 true 表示显示定位层并可触发定位
        aMap.getUiSettings().setLogoBottomMargin(-50);
    }

    private void queryLocations(Integer userId,String startTime,String endTime){
        // A saved "userID" preference is the login check; without it nothing is sent and a toast
        // is shown.
        if (PrefsHelper.getString("userID") != null) {
            LocationPageEntity entity = new LocationPageEntity();
            // Three request shapes: no user and virtual sets the virtual flag, no user and not
            // virtual sends only the range, and any other id sends that id with the range.
            if (userId==0 && isVirtual) {
                entity.setIsVirtual(1);
                entity.setStartTime(startTime);
                entity.setEndTime(endTime);
            }else if (userId== 0 && !isVirtual) {
                entity.setStartTime(startTime);
                entity.setEndTime(endTime);
            }else {
                entity.setUserId(userId);
                entity.setStartTime(startTime);
                entity.setEndTime(endTime);
            }
            locationPresenter.loadLocations(this, entity, new DataCallback() {
                @Override
                public void onResult(Object response) {
                    // The presenter's result is used as a LocationBean.
                    LocationBean locationBean = (LocationBean) response;
                    if (locationBean.getData() != null) {
                        locationBean.getData().getList().toString();
                    }
                    // Data is used only when the code is the string "00000" and the message is
                    // "success"; otherwise the message is shown as a toast.
                    if (locationBean.getCode().equals("00000")) {
                        if (locationBean.getMessage().equals("success")) {
                            if (locationBean.getData() != null) {
                                // The lists are cleared only once a successful response with data
                                // arrives, so a failed query leaves the previous track and list in
                                // place.
                                locationList.clear();
                                allPoints.clear();
                                historyPoints.clear();
                                todayPoints.clear();
                                long millis = System.currentTimeMillis();
                                // Rounds the local time (UTC moved by the zone's raw offset) down
                                // to a whole day, then moves it back by that offset: 00:00 local
                                // today. The raw offset ignores daylight saving.
                                int offset = TimeZone.getDefault().getRawOffset();
                                // With a raw offset of +8 h, 02:00 local is 18:00 UTC of the day
                                // before; adding 8 h gives 02:00, flooring gives 00:00, and
                                // subtracting 8 h gives 16:00 UTC of the day before, which is
                                // local midnight.
                                long todayStart = (millis + offset) / DateUtils.DAY_IN_MILLIS * DateUtils.DAY_IN_MILLIS - offset;
                                // A record whose upload time doesn't match this pattern throws
                                // ParseException and is skipped by the catch below.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                                for (LocationBean.DataDTO.ListDTO record : locationBean.getData().getList()) {
                                    try {
                                        long uploadMillis = sdf.parse(record.getUploadTime()).getTime();
                                        //过滤出时间范围内的数据
                                        // Both bounds are exclusive, so a point stamped exactly at
                                        // startMillis or endMillis is dropped. The server gets
                                        // only dates, so this narrows the result to the picked
                                        // range.
                                        if (uploadMillis > startMillis && uploadMillis < endMillis){
                                            locationList.add(record);
                                            // Points after local midnight go to today's line,
                                            // earlier ones to the history line.
                                            if (uploadMillis > todayStart) {
                                                LatLng latLng = new LatLng(Double.parseDouble(record.getLatitude()), Double.parseDouble(record.getLongitude()));
                                                todayPoints.add(latLng);
                                            }else {
                                                LatLng latLng = new LatLng(Double.parseDouble(record.getLatitude()), Double.parseDouble(record.getLongitude()));
                                                historyPoints.add(latLng);
                                            }
                                            if (todayPoints.size() != 0 && historyPoints.size() != 0){
                                                // Runs for each kept record once both lists have
                                                // points, so history can end with that point
                                                // repeated; the history line then ends where today's
                                                // line starts.
                                                historyPoints.add(todayPoints.get(0));
                                            }
                                            // Holds every kept point in response order regardless
                                            // of day; drawTrack animates along it and places the
                                            // start and end markers from it.
                                            allPoints.add(new LatLng(Double.parseDouble(record.getLatitude()), Double.parseDouble(record.getLongitude())));
                                        }
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Fits the camera to every kept point with 200 px padding. With no
                                // point the camera stays where it is.
                                if (!allPoints.isEmpty()) {
                                    aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(buildBounds(allPoints),200));
                                }
                                // Runs even when no record was kept, so the empty-range case
                                // reaches the no-data dialog.
                                drawTrack();
                            }
                        }else {
                            Toast.makeText(LocationActivity.this, locationBean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(LocationActivity.this, locationBean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }else {
            Toast.makeText(this, "您当前暂未登录", Toast.LENGTH_SHORT).show();
        }
    }

    private void drawTrack() {
        // Stops the last moving marker, then removes every marker and line from the map, so each
        // redraw starts empty.
        if (smoothMoveMarker != null) {
            smoothMoveMarker.destroy();
        }
        aMap.clear();
        // Zero points gives a toast and the no-data dialog; one point gives a single marker; two
        // or more give the animated track.
        if (allPoints == null || allPoints.size() == 0) {
            Toast.makeText(LocationActivity.this, "暂无位置记录", Toast.LENGTH_SHORT).show();
            showNoDataDialog();
        } else if (allPoints.size() == 1) {
            MarkerOptions markerOptions = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_single_location)))
                    .position(allPoints.get(0));
            // Adapter mode 1 is set for the single-point info window only.
            aMap.setInfoWindowAdapter(new InfoWindowAdapter(this, 1));
            aMap.addMarker(markerOptions).showInfoWindow();
        } else {
            smoothMoveMarker = new SmoothMoveMarker(aMap);
            // 设置平滑移动的图标
            smoothMoveMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.ic_dark_task));
            LatLng drivePoint = allPoints.get(0);
            // drivePoint is allPoints' own first element, so its distance to index 0 is zero; the
            // nearest index is then 0 and the path covers every point, unless the utility reports
            // another index for an equal point.
            Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(allPoints, drivePoint);
            allPoints.set(pair.first, drivePoint);
            // subList is a view backed by allPoints, not a copy.
            List<LatLng> subList = allPoints.subList(pair.first, allPoints.size());
            // 设置移动的路线
            smoothMoveMarker.setPoints(subList);
            // 设置移动的总时间 单位： 秒
            smoothMoveMarker.setTotalDuration(40);
            // 开始移动
            smoothMoveMarker.startSmoothMove();
            // Red circle at the first point marks where the track starts.
            MarkerOptions markerOptions = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_circle_red)))
                    .position(allPoints.get(0));
            aMap.addMarker(markerOptions).showInfoWindow();
            // Two lines of width 10: history in color_empty and today in blue; either may be empty
            // when all points fall on one side of midnight.
            aMap.addPolyline(new PolylineOptions().addAll(historyPoints)
                    .width(10f)
                    .color(getResources().getColor(R.color.color_empty)));
            aMap.addPolyline(new PolylineOptions().addAll(todayPoints)
                    .width(10f)
                    .color(getResources().getColor(R.color.blue)));
            MarkerOptions locationMarker = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_course_location)));
            // The course marker sits on the last point in response order.
            locationMarker.position(allPoints.get(allPoints.size()-1));
            aMap.addMarker(locationMarker).showInfoWindow();
        }
    }

    /**
     * 此弹窗提示该时间段暂无位置记录，并可查看定位教程
     */
    private void showNoDataDialog() {
        // Both buttons close the dialog through locationErrorDialog, which is assigned below
        // before the dialog is shown, so the field is set by the time either button can be tapped.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_location_error,null,false);
        TextView contentTv = view.findViewById(R.id.content);
        Button closeBtn = view.findViewById(R.id.cancelBtn);
        Button locationGuideBtn = view.findViewById(R.id.locationGuide);
        contentTv.setText(" 您好，该段时间暂无位置或轨迹信息。\n 暂无轨迹情况如下：\n 1、未保持软件一直运行且登录账号。\n 2、网络信号不稳定或者不好。\n 3、GPS信号定位差或者不好。\n 解决方法：点击查阅“定位教程”进行\n 设置。");
        closeBtn.setText("关闭");
        locationGuideBtn.setText("查看定位教程");
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationErrorDialog.dismiss();
            }
        });
        locationGuideBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationErrorDialog.dismiss();
                // The guide button also opens LocationPowerActivity after closing the dialog.
                Intent intent = new Intent(LocationActivity.this,LocationPowerActivity.class);
                startActivity(intent);
            }
        } );
        CustomDialog.Builder builder = new CustomDialog.Builder(this, R.style.CustomDialog);
        builder.setView(view);
        locationErrorDialog = builder.create();
        locationErrorDialog.show();
        // Width is four fifths of the screen, integer division first: 1080 px gives 1080 / 5 * 4 =
        // 864 px. It is set after show.
        locationErrorDialog.getWindow().setLayout(getResources().getDisplayMetrics().widthPixels / 5 * 4, FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    private void onShowListClick(View v) {
        showTrackList();
    }

    protected void showTrackList() {
        // With no kept record, no dialog is built.
        if (locationList.size() == 0) {
            Toast.makeText( this, "暂无定位数据", Toast.LENGTH_SHORT ).show();
            return;
        }

        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_location_list, null, false);
        contentView.findViewById(R.id.finishBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a record selected, the finish button closes the whole activity; otherwise
                // it closes only this dialog.
                if (selectedUploadTime!= null) {
                    finish();
                }else {
                    listDialog.dismiss();
                }

            }
        });
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        TrackListAdapter adapter = new TrackListAdapter(this);
        recyclerView.setAdapter(adapter);
        // The "yanshi" case copies the first ten records into a separate list for the adapter.
        if (filterTag != null && filterTag.contains("yanshi")) {
            List<LocationBean.DataDTO.ListDTO> firstTen = new ArrayList<>();
            for(int i =0 ;i<10;i++) {
                firstTen.add(locationList.get(i));
            }
            adapter.setData(firstTen);
        }else {
            adapter.setData(locationList);
        }
        if (selectedUploadTime != null) {
            // Matching compares upload-time strings; each match sets the selection and scrolls, so
            // with equal times the last match wins.
            for (int i =0 ;i<locationList.size();i++) {
                if (locationList.get(i).getUploadTime().equals(selectedUploadTime)) {
                    adapter.setSelected(i);
                    recyclerView.scrollToPosition(i);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        // A new dialog is built on every call, anchored to the bottom with the screen's full
        // width.
        listDialog = new Dialog(this,R.style.FullScreenDialog);
        listDialog.setContentView(contentView);
        final android.view.ViewGroup.LayoutParams attributes = contentView.getLayoutParams();
        attributes.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(attributes);
        Window dialogWindow = listDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.DialogAnimation); // 添加动画
        listDialog.show();
    }

    /**
     * Grows a bounds builder to cover every point in the list; a null list skips the loop.
     */
    public static LatLngBounds buildBounds(List<LatLng> latLngList){
        LatLngBounds.Builder builder = LatLngBounds.builder();

        if(latLngList == null){
            return builder.build();
        }

        for(int i=0; i<latLngList.size(); i++){
            builder.include(latLngList.get(i));
        }

        return builder.build();
    }

    //开始或结束日期选择
    private void showDateDialog(int dateType) {
        //以当前选中的开始或结束时间初始化
        if (dateType == 1) {
            // Seeds the pickers from the current bound, and keeps its time of day for the confirm
            // step.
            calendar.setTimeInMillis(startMillis);
        }else {
            calendar.setTimeInMillis(endMillis);
        }

        //创建日期和时间选择器对话框
        datePickerDialog = new Dialog(this,R.style.FullScreenDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_date_select, null, false);
        timeView = contentView.findViewById(R.id.time);
        datePicker = contentView.findViewById(R.id.datePicker);
        timePicker = contentView.findViewById(R.id.timePicker);
        //设置默认日期和时间
        datePicker.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        timePicker.setTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        // The label shows the picker's date string followed by its time string.
        timeView.setText(datePicker.getDate() + timePicker.gettime());
        //点击重置按钮时刷新界面
        TextView refreshTextView = contentView.findViewById(R.id.refresh);
        refreshTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset moves both pickers to now, but the date text gets the calendar's date,
                // which still holds the seeded bound; startMillis and endMillis stay unchanged
                // until confirm.
                datePicker.setDate(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                timePicker.setTime(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE));
                if (dateType == 1) {
                    startDateView.setText(new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime().getTime()));
                }else {
                    endDateView.setText(new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime().getTime()));
                }
            }
        });
        //确定按钮响应
        TextView confirmTextView = contentView.findViewById(R.id.confirm);
        confirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before validation, so a rejected date leaves a toast and the
                // old bounds.
                datePickerDialog.dismiss();
                //将DatePicker的年月日设置到calendar中
                calendar.set(datePicker.getYear(), datePicker.getMonth() - 1, datePicker.getDay());
                if (dateType == 1) {
                    long millis = calendar.getTime().getTime();
                    // An equal start and end pass; only a start later than the end is refused.
                    if(millis > endMillis) {
                        Toast.makeText( LocationActivity.this, "开始时间必须小于结束时间", Toast.LENGTH_SHORT ).show();
                        return;
                    }
                    startMillis = millis;
                    startDateView.setText(new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime().getTime()));
                }else {
                    long millis = calendar.getTime().getTime();
                    // Mirror check for the end: it may equal the start but not fall before it.
                    if (startMillis > millis) {
                        Toast.makeText( LocationActivity.this, "结束时间必须大于开始时间", Toast.LENGTH_SHORT ).show();
                        return;
                    }
                    endMillis = millis;
                    endDateView.setText(new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime().getTime()));
                }
                // The request carries only the two dates; the callback then filters by the full
                // millisecond bounds.
                queryLocations(userId,new SimpleDateFormat("yyyy-MM-dd").format(startMillis), new SimpleDateFormat("yyyy-MM-dd").format(endMillis));
            }
        });
        //设置日期改变监听器
        datePicker.setOnDateSelectedListener(new DatePicker.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                // Keeps the label in step with the wheels; the bounds change only on confirm.
                timeView.setText(datePicker.getDate() + timePicker.gettime());
            }
        });
        //设置时间改变监听器
        timePicker.setOnTimeSelectedListener(new HourAndMinutePicker.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(int hour, int minute) {
                timeView.setText(datePicker.getDate() + timePicker.gettime());
            }
        });

        datePickerDialog.setContentView(contentView);
        // 设置window属性
        final ViewGroup.MarginLayoutParams attributes = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        // Full screen width, matching the list dialog.
        attributes.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(attributes);
        Window dialogWindow = datePickerDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.DialogAnimation); // 添加动画
        datePickerDialog.show();
    }

}
