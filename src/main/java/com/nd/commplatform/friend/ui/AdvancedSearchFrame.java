/*
 * Advanced friend-search form with three tappable fields, sex, age and area, that open
 * single-choice dialogs. The frame's own onClick turns the stored values into an NdAdvanceSearch
 * that is pushed to another panel. The static helpers and showMaxAgeDialog build each choice list,
 * preselect the entry that matches the current value, and attach listeners built from the frame
 * and the list. Each list ends with a no-constraint entry, taken from the same string resource
 * that also replaces an empty current value.
 */
package com.nd.commplatform.friend.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.commplatform.content.PanelManager;
import com.nd.commplatform.content.PanelParams;
import com.nd.commplatform.entry.NdAdvanceSearch;
import com.nd.commplatform.entry.NdSex;
import com.nd.commplatform.res.LayoutIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.res.ViewIds;
import com.nd.commplatform.widget.AreaCsv;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.List;

public class AdvancedSearchFrame extends NdFrameInnerContent implements View.OnClickListener
{
    NdSex sex;
    protected TextView sexView;

    /**
     * Age values are strings. onClick parses them to int and sends -1 when one is null or empty.
     */
    String minAge;
    String maxAge;
    protected TextView ageView;

    String province;
    String city;
    protected TextView areaView;

    protected ProfileFieldClickListener clickHandler;

    public AdvancedSearchFrame(Context context)
    {
        super(context);
    }

    public AdvancedSearchFrame(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    static void showMinAgeDialog(AdvancedSearchFrame frame, String current)
    {
        // An empty current value is replaced by the no-constraint text, so that entry gets
        // preselected. sn stays -1, meaning no preselection, when nothing matches.
        if (current == null || current.trim().equals("")){
            current = frame.baseContext().getString(StringIds.nd3NoConstraitTip);
        }
        int sn = -1;
        // ages 12 to 80, followed by the "unlimited" choice
        String[] ages = new String[70];
        for (int i = 0; i < 70; i++){

            if(i == 69) {
                ages[i] = frame.baseContext().getString(StringIds.nd3NoConstraitTip);
            }else{
                ages[i] = String.valueOf(i + 12);
            }

            if (current.equalsIgnoreCase(ages[i].toString()))
            {
                sn = i;
            }
        }
        new AlertDialog.Builder(frame.getContext())
                .setSingleChoiceItems(ages, sn, new NumberRangeClickListener(frame, ages))
                .setNegativeButton(StringIds.nd3Cancel, new FirstCancelListener(frame))
                .show();
    }

    static void showCityDialog(AdvancedSearchFrame frame, String selectedProvince, String current)
    {
        if (current == null || current.trim().equals("")){
            current = frame.baseContext().getString(StringIds.nd3NoConstraitTip);
        }
        List cities = AreaCsv.getInstance(frame.getContext()).getChildAreas(selectedProvince);
        // A province with at most one child area shows no dialog; the province name is written
        // straight into the area field.
        if (cities.size() > 1)
        {
            // The no-constraint entry is appended to the list from AreaCsv before matching, so it
            // can be preselected. When several entries match, the last one wins.
            cities.add(frame.baseContext().getString(StringIds.nd3NoConstraitTip));
            int sn = -1;
            for (int i = 0; i < cities.size(); i++){
                sn = current.equalsIgnoreCase((String)cities.get(i)) ? i : sn;
            }
            new AlertDialog.Builder(frame.getContext())
                    .setSingleChoiceItems((CharSequence[])cities.toArray(new CharSequence[cities.size()]), sn,
                            new CityChoiceListener(frame, cities, selectedProvince))
                    .setNegativeButton(StringIds.nd3Cancel, new ThirdCancelListener(frame))
                    .show();
            return;
        }
        frame.areaView.setText(selectedProvince);
    }

    static void showProvinceDialog(AdvancedSearchFrame frame, String current)
    {
        // The current value is treated as an area id and converted to a name for matching. The
        // no-constraint entry is added only after the loop, so it is never preselected here.
        String provinceName = AreaCsv.getInstance(frame.getContext()).getNameById(current);
        List provinces = AreaCsv.getInstance(frame.getContext()).getRootAreas();
        int sn = -1;
        for (int i = 0; i < provinces.size(); i++){
            if (provinceName.equalsIgnoreCase((String)provinces.get(i)))
            {
                sn = i;
            }
        }
        provinces.add(frame.baseContext().getString(StringIds.nd3NoConstraitTip));
        new AlertDialog.Builder(frame.getContext())
                .setSingleChoiceItems((CharSequence[])provinces.toArray(new CharSequence[provinces.size()]), sn,
                        new AreaChoiceListener(frame, provinces))
                .setNegativeButton(StringIds.nd3Cancel, new CancelDialogListener(frame))
                .show();
    }

    @Override
    protected final View createContentView(LayoutInflater inflater)
    {
        return inflater.inflate(LayoutIds.nd3SearchfriendCondition, null);
    }

    @Override
    protected final void prepareLayout()
    {
        Context context = super.getContext();
        
        // These inherited settings configure the base frame, which receives this frame as its
        // click listener; that listener's onClick builds the search.
        loading = true;
        needsRefresh = true;
        label = context.getString(StringIds.nd3AdvanceSearchFriendTitle);
        keepAlive = true;
        title = context.getString(StringIds.nd3NormalSearchFriendBtnTxt);
        clickListener = this;
        dismissOnBack = true;
        scrollable = false;
    }

    @Override
    protected final void onViewCreated(View view)
    {
        // One ProfileFieldClickListener instance is shared by all three fields.
        clickHandler = new ProfileFieldClickListener(this);

        sexView = (TextView)view.findViewById(ViewIds.nd3Sex);
        sexView.setOnClickListener(clickHandler);

        ageView = (TextView)view.findViewById(ViewIds.nd3AdvanceSearchAge);
        ageView.setOnClickListener(clickHandler);

        areaView = (TextView)view.findViewById(ViewIds.nd3Address);
        areaView.setOnClickListener(clickHandler);
    }

    public final void showMaxAgeDialog(String minDate, String maxDate)
    {
        int sn = -1;
        if (maxDate == null || maxDate.trim().equals("")){
            maxDate = super.getContext().getString(StringIds.nd3NoConstraitTip);
        }
        // A null minimum starts the list at 12. The list runs from the minimum to 80, plus the
        // no-constraint entry, e.g. minimum 20 gives 61 ages (20 to 80) and 62 entries.
        int minDateInt = Integer.parseInt(minDate == null ? String.valueOf(12) : minDate);
        int totalCount =  80 - minDateInt + 1;
        String[] dates = new String[totalCount + 1];
        for (int i = 0; i < dates.length; i++){

            if(i == dates.length-1) {
                dates[i] = super.getContext().getString(StringIds.nd3NoConstraitTip);
            }else{
                dates[i] = String.valueOf(minDateInt + i);
            }

            if (maxDate.equalsIgnoreCase(dates[i].toString()))
            {
                sn = i;
            }

        }
        new AlertDialog.Builder(getContext())
                .setSingleChoiceItems(dates, sn, new MaxRangeClickListener(this, dates))
                .setNegativeButton(StringIds.nd3Cancel, new SecondCancelListener(this))
                .show();
    }

    @Override
    protected final void onShowChanged(boolean shown, int id)
    {
    }

    @Override
    public void onClick(View view)
    {
        NdAdvanceSearch searchCondition = new NdAdvanceSearch();
        int minAgeInt = -1;
        int maxAgeInt = -1;
        // An age left null or empty is sent as -1.
        if (minAge != null && !minAge.equals("")){
            minAgeInt = Integer.parseInt(minAge);
        }
        if (maxAge != null && !maxAge.equals(""))
        {
            maxAgeInt = Integer.parseInt(maxAge);
        }

        searchCondition.setMinAge(minAgeInt);
        searchCondition.setMaxAge(maxAgeInt);
        searchCondition.setSex(sex);
        // The province goes into the keyword field and the city into the school field of the
        // search condition.
        searchCondition.setKeyword(province);
        searchCondition.setSchool(city);
        
        // The condition travels in the panel params under "Condition_Key", pushed together with
        // the panel.
        PanelParams params = new PanelParams(3012, (byte) 0);
        params.putExtra("Condition_Key", searchCondition);
        PanelManager.pushPanel(3006, params);
    }

    // context as supplied by the base frame, for the static dialog helpers
    private Context baseContext()
    {
        return super.getContext();
    }
}
