/*
 * Shows one ViewPager page per Exchange, filled with its symbol, current value, change and
 * turnover text, and refreshes those pages in place when a new feed arrives. instantiateItem tags
 * each page's root view with its position. updateFeed matches incoming entries to held ones by
 * symbol and exchange code. blink then finds the page by that tag, copies the new values into both
 * this adapter's list and MarketFragment.marketResponse's list, and animates the text colour of
 * each number that moved. The constructor keeps the caller's list object itself, so every write
 * here shows in that list too.
 */
package com.obbemex.trading.Adapters;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obbemex.trading.Fragments.MarketFragment;
import com.obbemex.trading.Models.ExchangeModel.Exchange;
import com.obbemex.trading.R;

import java.util.List;

public class TopPagerAdapter extends PagerAdapter {
    /**
     * Backing list; its order defines page positions and therefore the tags that blink looks pages
     * up by.
     */
    List<Exchange> exchanges;
    private Activity mContext;
    /**
     * These four fields point at the views of the page instantiated most recently, since each
     * instantiateItem call overwrites them.
     */
    TextView exc_sym;
    TextView exc_curr;
    TextView exc_chng;
    TextView exc_turnover;
    /**
     * Animator duration in milliseconds, shared by both blink methods.
     */
    private long animDuration = 1600;
    /**
     * Used by blink to find a page by its tag and by destroyItem to remove a page.
     */
    ViewPager pager;

    public TopPagerAdapter(Activity mContext, List<Exchange> exchanges, ViewPager pager) {
        this.mContext = mContext;
        this.exchanges = exchanges;
        this.pager = pager;
    }

    @Override
    public int getCount() {
        return exchanges.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with attachToRoot false and then added explicitly, so the root view is returned
        // and later serves as the page's key object.
        ViewGroup view = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.item_top_slider, container, false);
        container.addView(view);

        exc_sym = view.findViewById(R.id.exc_symbol);
        exc_curr = view.findViewById(R.id.exc_curr);
        exc_chng = view.findViewById(R.id.exc_change);
        exc_turnover = view.findViewById(R.id.exc_turnover);

        exc_sym.setText(exchanges.get(position).getSymbol());
        exc_curr.setText(exchanges.get(position).getCurrent());
        exc_chng.setText(exchanges.get(position).getChange());
        exc_turnover.setText(exchanges.get(position).getTurnOver());
        // The tag is an Integer, and findViewWithTag compares with equals, so blink's autoboxed
        // index finds this page.
        view.setTag(position);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the page from the pager the adapter holds, not from the container argument.
        pager.removeView((View) object);
    }

    /**
     * Compares every new entry with every held entry. Each held entry with the same symbol and
     * exchange code gets blink, and new entries with no match are ignored, never added. Example:
     * held [A/X, B/Y] and new [B/Y] calls blink(1, B/Y held, B/Y new).
     */
    public void updateFeed(List<Exchange> exchanges) {
        for (int i = 0; i < exchanges.size(); i++){
            final Exchange newExchange = exchanges.get(i);
            for (int j = 0; j < this.exchanges.size(); j++) {

                final Exchange currentExchange = this.exchanges.get(j);
                // A null symbol or exchange code on a new entry throws here, outside blink's
                // catch, and ends the whole update.
                if (newExchange.getSymbol().equals(currentExchange.getSymbol()) && newExchange.getExchangeCode().equals(currentExchange.getExchangeCode())){
                    blink(j, currentExchange, newExchange);
                }
            }
        }
    }

    /**
     * Index i is used both in this adapter's list and in MarketFragment.marketResponse's exchange
     * list, so both lists must keep the same order. If the page for i is not currently created,
     * the entry is replaced by the new one, and the page shows it when it is created.
     */
    private void blink(int i, Exchange cur, Exchange new_exchange) {
        // Any exception, such as an unparseable number or an index missing from marketResponse's
        // list, is printed and ends the update for this entry only; writes already made stay.
        try {
            final View view = pager.findViewWithTag(i);
            if (view != null) {
                // Commas are stripped, so "1,234.50" parses as 1234.5. All six values are parsed
                // before any write, so a bad value leaves this entry unchanged.
                float changeCur = Float.parseFloat(cur.getChange().replace(",", ""));
                float changeNew = Float.parseFloat(new_exchange.getChange().replace(",", ""));

                float currentCur = Float.parseFloat(cur.getCurrent().replace(",", ""));
                float currentNew = Float.parseFloat(new_exchange.getCurrent().replace(",", ""));

                float turnOverCur = Float.parseFloat(cur.getTurnOver().replace(",", ""));
                float turnOverNew = Float.parseFloat(new_exchange.getTurnOver().replace(",", ""));

                // These fields are copied into both lists without any comparison or animation.
                exchanges.get(i).setHighIndex(new_exchange.getHighIndex());
                exchanges.get(i).setLowIndex(new_exchange.getLowIndex());

                exchanges.get(i).setHighIndex(new_exchange.getHighIndex());
                exchanges.get(i).setLowIndex(new_exchange.getLowIndex());

                exchanges.get(i).setMonitoryVolume(new_exchange.getMonitoryVolume());
                exchanges.get(i).setIndicator(new_exchange.getIndicator());
                exchanges.get(i).setExchangeCode(new_exchange.getExchangeCode());

                MarketFragment.marketResponse.getResponse().getExchanges().get(i).setHighIndex(new_exchange.getHighIndex());
                MarketFragment.marketResponse.getResponse().getExchanges().get(i).setLowIndex(new_exchange.getLowIndex());

                MarketFragment.marketResponse.getResponse().getExchanges().get(i).setMonitoryVolume(new_exchange.getMonitoryVolume());
                MarketFragment.marketResponse.getResponse().getExchanges().get(i).setIndicator(new_exchange.getIndicator());
                MarketFragment.marketResponse.getResponse().getExchanges().get(i).setExchangeCode(new_exchange.getExchangeCode());

                Log.d("Value", "Exchanges Symbol: " + exchanges.get(i).getSymbol() + "/Change: " + exchanges.get(i).getChange() + "/Current: " + exchanges.get(i).getCurrent());


                // The two comparisons act as a not-equal test, so an unchanged value is neither
                // rewritten nor blinked. Example: change "0.3" becoming "-0.5" is unequal and
                // negative, so it blinks red.
                if (changeNew < changeCur || changeNew > changeCur) {
                    // The colour comes from the sign of the new value, not from the direction of
                    // the change; a new value of exactly 0 blinks green.
                    if (changeNew >= 0) {
                        exchanges.get(i).setChange(new_exchange.getChange());
                        MarketFragment.marketResponse.getResponse().getExchanges().get(i).setChange(new_exchange.getChange());
                        blinkGreen(view.findViewById(R.id.exc_change), R.color.blinkGreen, new_exchange.getChange());
                    } else if (changeNew < 0) {
                        exchanges.get(i).setChange(new_exchange.getChange());
                        MarketFragment.marketResponse.getResponse().getExchanges().get(i).setChange(new_exchange.getChange());
                        blinkRed(view.findViewById(R.id.exc_change), Color.RED, new_exchange.getChange());
                    }

                }

                // Here the colour follows the direction: current "100.0" becoming "101.2" blinks
                // green, and a drop blinks red.
                if (currentNew < currentCur || currentNew > currentCur) {
                    if (currentNew > currentCur) {
                        exchanges.get(i).setCurrent(new_exchange.getCurrent());
                        MarketFragment.marketResponse.getResponse().getExchanges().get(i).setCurrent(new_exchange.getCurrent());
                        blinkGreen(view.findViewById(R.id.exc_curr), R.color.blinkGreen, new_exchange.getCurrent());
                    } else {
                        exchanges.get(i).setCurrent(new_exchange.getCurrent());
                        MarketFragment.marketResponse.getResponse().getExchanges().get(i).setCurrent(new_exchange.getCurrent());
                        blinkRed(view.findViewById(R.id.exc_curr), Color.RED, new_exchange.getCurrent());
                    }
                }

                // Same rule as current: a rise in turnover blinks green and a fall blinks red.
                if (turnOverNew < turnOverCur || turnOverNew > turnOverCur) {
                    if (turnOverNew > turnOverCur) {
                        exchanges.get(i).setTurnOver(new_exchange.getTurnOver());
                        MarketFragment.marketResponse.getResponse().getExchanges().get(i).setTurnOver(new_exchange.getTurnOver());
                        blinkGreen(view.findViewById(R.id.exc_turnover), R.color.blinkGreen, new_exchange.getTurnOver());
                    } else {
                        exchanges.get(i).setTurnOver(new_exchange.getTurnOver());
                        MarketFragment.marketResponse.getResponse().getExchanges().get(i).setTurnOver(new_exchange.getTurnOver());
                        blinkRed(view.findViewById(R.id.exc_turnover), Color.RED, new_exchange.getTurnOver());
                    }
                }
            } else {
                // With no live page, the whole entry is swapped for the new object;
                // marketResponse's list is not updated on this path.
                exchanges.set(i, new_exchange);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sets the new text, then animates the text colour from the blinkRed resource colour to
     * blinkColor, a colour value (callers pass Color.RED), over animDuration.
     */
    private void blinkRed(final View view, int blinkColor, String changeValue){
        final int defaultColor = mContext.getResources().getColor(R.color.blinkRed);
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), defaultColor, blinkColor);

        colorAnimation.setDuration(animDuration);
        colorAnimation.setRepeatCount(0);
        // runOnUiThread runs at once if already on the UI thread, and otherwise posts the text
        // change.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((TextView) view).setText(changeValue);

            }
        });
        notifyDataSetChanged();

        // Each frame applies the colour ArgbEvaluator interpolates between the two ends.
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                ((TextView) view).setTextColor((Integer) animator.getAnimatedValue());
            }
        });
        colorAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        // A repeat count of 0 makes the animation play once.
        colorAnimation.start();
    }

    /**
     * Sets the new text and the colour resource colorTo on the UI thread, then runs an animation
     * whose start and end are both the blinkGreen resource colour. Each frame applies that colour
     * for animDuration.
     */
    private void blinkGreen(final View view, final int colorTo, String changeValue){
        final int defaultColor = mContext.getResources().getColor(R.color.blinkGreen);
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), defaultColor, defaultColor);
        colorAnimation.setDuration(animDuration);
        colorAnimation.setRepeatCount(0);
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((TextView) view).setText(changeValue);
                ((TextView) view).setTextColor(mContext.getResources().getColor(colorTo));
            }
        });
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {

                ((TextView) view).setTextColor((Integer) animator.getAnimatedValue());
            }
        });
        colorAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        colorAnimation.start();
    }


    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Pages are their own key objects, because instantiateItem returns the view itself.
        return view == object;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Pages have no titles.
        return null;
    }
}
