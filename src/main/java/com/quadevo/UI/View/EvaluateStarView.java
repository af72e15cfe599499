/*
 * Lets the user give a score from one to five by tapping one of five star views. Each constructor
 * inflates the layout into this LinearLayout, collects the stars in order into starViews, and
 * attaches a click listener to each star. A tap on star n fills the first n stars, empties the
 * rest, stores n as the rank and writes it as text. getRank returns that stored value.
 */
package com.quadevo.UI.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadevo.R;

import java.util.ArrayList;
import java.util.List;

public class EvaluateStarView extends LinearLayout{

    private TextView titleTextView;
    private TextView rankTextView;
    private RankStarView rankStarView1;
    private RankStarView rankStarView2;
    private RankStarView rankStarView3;
    private RankStarView rankStarView4;
    private RankStarView rankStarView5;

    private List<RankStarView> starViews = new ArrayList<>();

    /**
     * Starts at 5 and stays there until a star is tapped; the rank text is not filled in at
     * construction.
     */
    private int rank = 5;

    public EvaluateStarView(Context context) {
        super(context);

        initView(context);
    }

    public EvaluateStarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public EvaluateStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    public int getRank(){
        return rank;
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    private void initView(Context context){
        buildComponents(context);
        addListeners();
    }

    private void buildComponents(Context context){
        LayoutInflater.from(context).inflate(R.layout.view_evaluate_star, this);

        titleTextView = (TextView) findViewById(R.id.titleTextView);
        rankTextView = (TextView) findViewById(R.id.rankTextView);

        rankStarView1 = (RankStarView) findViewById(R.id.star1);
        rankStarView2 = (RankStarView) findViewById(R.id.star2);
        rankStarView3 = (RankStarView) findViewById(R.id.star3);
        rankStarView4 = (RankStarView) findViewById(R.id.star4);
        rankStarView5 = (RankStarView) findViewById(R.id.star5);

        // The list order must match the star numbers, because the click handler fills a star when
        // its index is below the tapped number.
        starViews.clear();
        starViews.add(rankStarView1);
        starViews.add(rankStarView2);
        starViews.add(rankStarView3);
        starViews.add(rankStarView4);
        starViews.add(rankStarView5);
    }

    private void addListeners(){

        bindStarOnRankStarView(rankStarView1, 1);
        bindStarOnRankStarView(rankStarView2, 2);
        bindStarOnRankStarView(rankStarView3, 3);
        bindStarOnRankStarView(rankStarView4, 4);
        bindStarOnRankStarView(rankStarView5, 5);
    }

    private void bindStarOnRankStarView(RankStarView view, final int star){
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                rank = star;

                // Tapping star 3 sets indexes 0, 1 and 2 to 1.0 and indexes 3 and 4 to 0.0.
                int index = 0;
                for (RankStarView starView : starViews) {
                    if (index < star) {
                        starView.setStars(1.0D);
                    } else {
                        starView.setStars(0.0D);
                    }
                    ++index;
                }

                // The rank is formatted as a float and followed by a suffix, so a rank of 3
                // appears as "3.0" plus the suffix.
                rankTextView.setText((float) rank + "分");
            }
        });
    }
}
