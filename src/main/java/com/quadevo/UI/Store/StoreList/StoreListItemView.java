/*
 * Fills one store row from a StoreListItem: picture, title, address, optional badge, score with
 * five stars, purchase count, and either a check mark or a distance. getComponents looks up the
 * views once and links the stars; setInfo sets each part on every call, because the adapter reuses
 * rows.
 */
package com.quadevo.UI.Store.StoreList;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseRelativeLayout;
import com.quadevo.Models.StoreListItem;
import com.quadevo.R;
import com.quadevo.UI.View.RankStarView;

import java.util.Locale;

public class StoreListItemView extends BaseRelativeLayout
{
    private TextView distanceText,titleText,addressText,purchaseText,scoreText;
    private RankStarView star1,star2,star3,star4,star5;
    private SimpleDraweeView storeIcon,storeMark;
    private ImageView imgHook;
    private StoreListItem info;
    private RelativeLayout hookRelativeLayout;

    public StoreListItemView(Context context)
    {
        super(context);
    }

    public StoreListItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public StoreListItemView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayout()
    {
        return R.layout.store_list_item_layout;
    }

    @Override
    protected void getComponents(Context context)
    {
        star1 = (RankStarView)findViewById(R.id.star1);
        star2 = (RankStarView)findViewById(R.id.star2);
        star3 = (RankStarView)findViewById(R.id.star3);
        star4 = (RankStarView)findViewById(R.id.star4);
        star5 = (RankStarView)findViewById(R.id.star5);

        storeIcon = (SimpleDraweeView)findViewById(R.id.iconView);
        storeMark = (SimpleDraweeView)findViewById(R.id.markImageView);

        imgHook = (ImageView) findViewById(R.id.imgHook);
        hookRelativeLayout = (RelativeLayout) findViewById(R.id.rl_hook);

        titleText = (TextView)findViewById(R.id.titleTextView);
        scoreText = (TextView)findViewById(R.id.scoreTextView);
        addressText = (TextView)findViewById(R.id.addressTextView);
        purchaseText = (TextView)findViewById(R.id.purcheaseTextView);
        distanceText = (TextView)findViewById(R.id.distanceTextView);

        // Links star1 to star2 through star5 in turn; setScoreAndPurchase passes the score to
        // star1 alone.
        star1.setRightStar(star2).setRightStar(star3).setRightStar(star4).setRightStar(star5);
    }

    public void setInfo(StoreListItem item)
    {
        // A null item leaves the row unchanged, including info.
        if(item != null){
            info = item;
            setScoreAndPurchase(item.getStar_score(),item.getPurchase());
            titleText.setText(item.getStoreTitle());
            addressText.setText(item.getStoreAddress());

            // When there is no picture, an empty URI replaces the previous store's URI.
            String pic = item.getStorePic();
            if(pic != null && pic.length() > 0)
                storeIcon.setImageURI(pic);
            else
                storeIcon.setImageURI("");

            // A selected store shows the check mark in place of the distance. The distance code
            // below only sets text or hides the view and never shows it, so a selected row keeps
            // the distance hidden.
            if(item.isSelected()) {
                hookRelativeLayout.setVisibility(VISIBLE);
                distanceText.setVisibility(GONE);
            }else{
                hookRelativeLayout.setVisibility(GONE);
                distanceText.setVisibility(VISIBLE);
            }



            // The distance shows in km with one decimal; for example, 2.34 gives "2.3km" and 12
            // gives "12.0km". Zero, negative values and values of 1000 or more hide it. When the
            // location service cannot locate, "定位失败" replaces any value.
            double dis = item.getDistance();
            if (!App.getInstance().locationService.canLocate) {
                distanceText.setText("定位失败");
            }
            else if(dis > 0 && dis < 1000)
                distanceText.setText(String.format(Locale.CHINA, "%03.1fkm",dis));
            else
                distanceText.setVisibility(GONE);

            // The badge shows only when there is a non-empty URL.
            String url = item.getMarkUrl();
            if(url != null && url.length() > 0){
                storeMark.setImageURI(url);
                storeMark.setVisibility(VISIBLE);
            }else
                storeMark.setVisibility(GONE);
        }
    }

    /**
     * For example, a score of 4.56 shows "4.6", with no padding because the width 2 is below the
     * text length; a zero or negative score shows "未评". The purchase count is shown as a plain
     * decimal.
     */
    private void setScoreAndPurchase(double score, long purchase)
    {
        if(score > 0)
            scoreText.setText(String.format(Locale.CHINA, "%02.1f",score));
        else
            scoreText.setText("未评");
        star1.setStars(score);
        purchaseText.setText("" + purchase);
    }

    public StoreListItem getInfo()
    {
        return info;
    }
}
