/*
 * Builds one instance of each of 45 effect classes up front and hands them out by a numeric index,
 * then routes touch adjustments to whichever index was requested last. The constructor fills one
 * b_2 field per effect, getFilter maps an index from 0 to 44 to the matching field and records it
 * in selectedIndex, and applyAdjustment reads selectedIndex to pick which effect class receives
 * the touch coordinates. Because that index is shared state, getFilter must be called before
 * applyAdjustment for a touch to reach the effect just chosen. With no earlier call the index
 * stays 0 and touches are ignored.
 */
package world.media.glitchphoto.glitchvideo.effect.maker.util;

import android.content.Context;

import cn.ezandroid.ezfilter.core.b_2;

import world.media.glitchphoto.glitchvideo.effect.maker.filters.GlitchEffect1Filter;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.GlitchEffect2Filter;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.GlitchEffect3Filter;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.GlitchEffect4Filter;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.GlitchEffect5Filter;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.GlitchEffect6Filter;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.GlitchEffect7Filter;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.GlitchEffect8Filter;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.GlitchEffect9Filter;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.GlitchEffect10Filter;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.GlitchEffect11Filter;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.GlitchEffect12Filter;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.GlitchEffect13Filter;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.GlitchEffect14Filter;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.GlitchEffect15Filter;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.GlitchEffect16Filter;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.GlitchEffect17Filter;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.GlitchEffect18Filter;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.GlitchEffect19Filter;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.GlitchEffect20Filter;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.GlitchEffect21Filter;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.GlitchEffect22Filter;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.GlitchEffect23Filter;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.GlitchEffect24Filter;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.GlitchEffect25Filter;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.GlitchEffect26Filter;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.GlitchEffect27Filter;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.GlitchEffect28Filter;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.GlitchEffect29Filter;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.GlitchEffect30Filter;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.GlitchEffect31Filter;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.GlitchEffect32Filter;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.GlitchEffect33Filter;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.GlitchEffect34Filter;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.GlitchEffect35Filter;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.GlitchEffect36Filter;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.SharpenFilter;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.GlitchEffect38Filter;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.VhsFilter;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.LowResFilter;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.GlitchEffect39Filter;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.GlitchEffect42Filter;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.GlitchEffect43Filter;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.GlitchEffect44Filter;
import world.media.glitchphoto.glitchvideo.effect.maker.filters.NormalFilter;

/**
 * The mapping from index to effect lives only in the switch in getFilter and the switch in
 * applyAdjustment, not in any table. An added effect therefore needs a field, a constructor line
 * and a getFilter case, plus an applyAdjustment case under the same index if touches should reach
 * it.
 */
public class EffectManager {

    /**
     * Index 0 in getFilter. All 45 fields are typed b_2, so each effect class must be assignable
     * to b_2 for the constructor and getFilter to compile.
     */
    b_2 normalFilter;

    /**
     * Indices 1 through 36 map to the field with the same number, so index 12 returns
     * effect12Filter.
     */
    b_2 effect1Filter;

    b_2 effect2Filter;

    b_2 effect3Filter;
    b_2 effect4Filter;
    b_2 effect5Filter;
    b_2 effect6Filter;
    b_2 effect7Filter;
    b_2 effect8Filter;
    b_2 effect9Filter;
    b_2 effect10Filter;
    b_2 effect11Filter;
    b_2 effect12Filter;
    b_2 effect13Filter;
    b_2 effect14Filter;
    b_2 effect15Filter;
    b_2 effect16Filter;
    b_2 effect17Filter;
    b_2 effect18Filter;
    b_2 effect19Filter;
    b_2 effect20Filter;
    b_2 effect21Filter;
    b_2 effect22Filter;
    b_2 effect23Filter;
    b_2 effect24Filter;
    b_2 effect25Filter;
    b_2 effect26Filter;
    b_2 effect27Filter;
    b_2 effect28Filter;
    b_2 effect29Filter;
    b_2 effect30Filter;
    b_2 effect31Filter;
    b_2 effect32Filter;
    b_2 effect33Filter;
    b_2 effect34Filter;
    b_2 effect35Filter;
    b_2 effect36Filter;
    /**
     * Index 37 holds SharpenFilter. After it, the numbered fields still sit at the index of their
     * number (38, 39, 42, 43, 44), and vhsFilter and lowResFilter fill indices 40 and 41.
     */
    b_2 sharpenFilter;
    b_2 effect38Filter;
    b_2 effect39Filter;
    b_2 vhsFilter;
    b_2 lowResFilter;
    b_2 effect42Filter;
    b_2 effect43Filter;
    b_2 effect44Filter;


    /**
     * Last index passed to getFilter, stored even when it matches no case; applyAdjustment
     * switches on it to decide which effect class gets a touch. Its initial value of 0 matches no
     * applyAdjustment case, so touches before the first getFilter call do nothing.
     */
    int selectedIndex=0;
    /**
     * Stored from the constructor argument. The effects that need a Context receive the argument c
     * directly rather than this field.
     */
    Context context;

    /**
     * Builds every effect once, in index order, so getFilter only picks an existing object.
     * Construction cost, and any exception thrown by an effect's constructor, land here rather
     * than at selection time.
     */
    public EffectManager(Context c){
        this.context=c;

        normalFilter=new NormalFilter();
        effect1Filter=new GlitchEffect1Filter();
        effect2Filter=new GlitchEffect2Filter();
        effect3Filter=new GlitchEffect3Filter();
        effect4Filter=new GlitchEffect4Filter();
        effect5Filter=new GlitchEffect5Filter();
        effect6Filter=new GlitchEffect6Filter();
        // GlitchEffect7Filter, GlitchEffect24Filter and VhsFilter are the only effects constructed
        // with the Context; all the others use a no-argument constructor.
        effect7Filter=new GlitchEffect7Filter(c);
        effect8Filter=new GlitchEffect8Filter();
        effect9Filter=new GlitchEffect9Filter();
        effect10Filter=new GlitchEffect10Filter();
        effect11Filter=new GlitchEffect11Filter();
        effect12Filter=new GlitchEffect12Filter();
        effect13Filter=new GlitchEffect13Filter();
        effect14Filter=new GlitchEffect14Filter();
        effect15Filter=new GlitchEffect15Filter();
        effect16Filter=new GlitchEffect16Filter();
        effect17Filter=new GlitchEffect17Filter();
        effect18Filter=new GlitchEffect18Filter();
        effect19Filter=new GlitchEffect19Filter();
        effect20Filter=new GlitchEffect20Filter();
        effect21Filter=new GlitchEffect21Filter();
        effect22Filter=new GlitchEffect22Filter();
        effect23Filter=new GlitchEffect23Filter();
        effect24Filter=new GlitchEffect24Filter(c);
        effect25Filter=new GlitchEffect25Filter();
        effect26Filter=new GlitchEffect26Filter();
        effect27Filter=new GlitchEffect27Filter();
        effect28Filter=new GlitchEffect28Filter();
        effect29Filter=new GlitchEffect29Filter();
        effect30Filter=new GlitchEffect30Filter();
        effect31Filter=new GlitchEffect31Filter();
        effect32Filter=new GlitchEffect32Filter();
        effect33Filter=new GlitchEffect33Filter();
        effect34Filter=new GlitchEffect34Filter();
        effect35Filter=new GlitchEffect35Filter();
        effect36Filter=new GlitchEffect36Filter();
        sharpenFilter=new SharpenFilter();
        effect38Filter=new GlitchEffect38Filter();
        effect39Filter=new GlitchEffect39Filter();
        vhsFilter=new VhsFilter(c);
        lowResFilter=new LowResFilter();
        effect42Filter=new GlitchEffect42Filter();
        effect43Filter=new GlitchEffect43Filter();
        effect44Filter=new GlitchEffect44Filter();

    }

    /**
     * For i from 0 to 44, returns the object held in the matching field, so choosing the same
     * index again yields that same object rather than a new one. Any other i, such as -1 or 45,
     * returns the GlitchEffect1Filter built at the top of this call, which is a separate object
     * from effect1Filter.
     */
    public b_2 getFilter( int i){

        // Recorded before the switch, whatever the outcome. An out-of-range i therefore also makes
        // later applyAdjustment calls do nothing until a valid index is chosen again.
        selectedIndex=i;

        // Fallback for an i with no case. It is built on every call, including calls where a case
        // then replaces it with a held field.
        b_2 filter = new GlitchEffect1Filter();
        // Each case only assigns and breaks, with no fall-through, so exactly one field is picked.
        // Example: getFilter(12) sets selectedIndex to 12 and returns effect12Filter.
        switch (i){
            case 0:
                filter=normalFilter;
                break;
            case 1:
                filter=effect1Filter;
                break;
            case 2:
                filter=effect2Filter;
                break;
            case 3:
                filter=effect3Filter;
                break;
            case 4:
                filter=effect4Filter;
                break;
            case 5:
                filter=effect5Filter;
                break;
            case 6:
                filter=effect6Filter;
                break;
            case 7:
                filter=effect7Filter;
                break;
            case 8:
                filter=effect8Filter;
                break;
            case 9:
                filter=effect9Filter;
                break;
            case 10:
                filter=effect10Filter;
                break;
            case 11:
                filter=effect11Filter;
                break;
            case 12:
                filter=effect12Filter;
                break;
            case 13:
                filter=effect13Filter;
                break;
            case 14:
                filter=effect14Filter;
                break;
            case 15:
                filter=effect15Filter;
                break;
            case 16:
                filter=effect16Filter;
                break;

            case 17:
                filter=effect17Filter;
                break;
            case 18:
                filter=effect18Filter;
                break;
            case 19:
                filter=effect19Filter;
                break;
            case 20:
                filter=effect20Filter;
                break;
            case 21:
                filter=effect21Filter;
                break;
            case 22:
                filter=effect22Filter;
                break;
            case 23:
                filter=effect23Filter;
                break;
            case 24:
                filter=effect24Filter;
                break;
            case 25:
                filter=effect25Filter;
                break;
            case 26:
                filter=effect26Filter;
                break;
            case 27:
                filter=effect27Filter;
                break;
            case 28:
                filter=effect28Filter;
                break;
            case 29:
                filter=effect29Filter;
                break;
            case 30:
                filter=effect30Filter;
                break;
            case 31:
                filter=effect31Filter;
                break;
            case 32:
                filter=effect32Filter;
                break;
            case 33:
                filter=effect33Filter;
                break;
            case 34:
                filter=effect34Filter;
                break;
            case 35:
                filter=effect35Filter;
                break;
            case 36:
                filter=effect36Filter;
                break;
            case 37:
                filter=sharpenFilter;
                break;
            case 38:
                filter=effect38Filter;
                break;
            case 39:
                filter=effect39Filter;
                break;
            // Example: getFilter(40) records 40 and returns vhsFilter. applyAdjustment has no case
            // for 40, so touches made afterwards reach no effect.
            case 40:
                filter=vhsFilter;
                break;
            case 41:
                filter=lowResFilter;
                break;
            case 42:
                filter=effect42Filter;
                break;
            case 43:
                filter=effect43Filter;
                break;
            case 44:
                filter=effect44Filter;
                break;
            }
        // The caller receives the held object itself, so anything it does to that object is seen
        // by later getFilter calls with the same index.
        return filter;
    }

    // Filters without an adjustable parameter have no case here.
    public void applyAdjustment(float touchX, float touchY){
        // Example: after getFilter(39), applyAdjustment(120f, 300f) calls
        // GlitchEffect39Filter.applyAdjustment(120f, 300f). After getFilter(40), the same call
        // matches no case and returns without doing anything.
        switch (selectedIndex){

            // These are static calls on the filter classes, made by class name, so they act on no
            // instance held in this manager. Both touch coordinates go through unchanged, and each
            // filter decides how to read them.
            case 1:
                // Case numbers here must agree with getFilter's. Index 1 means GlitchEffect1Filter
                // in both switches, and a mismatch would adjust a different effect from the one
                // getFilter returned.
                GlitchEffect1Filter.applyAdjustment(touchX, touchY);
                break;
            case 2:
                GlitchEffect2Filter.applyAdjustment(touchX, touchY);
                break;
            case 3:
                GlitchEffect3Filter.applyAdjustment(touchX, touchY);
                break;
            case 4:
                GlitchEffect4Filter.applyAdjustment(touchX, touchY);
                break;
            case 5:
                GlitchEffect5Filter.applyAdjustment(touchX, touchY);
                break;
            case 6:
                GlitchEffect6Filter.applyAdjustment(touchX, touchY);
                break;
            case 7:
                GlitchEffect7Filter.applyAdjustment(touchX, touchY);
                break;
            case 8:
                GlitchEffect8Filter.applyAdjustment(touchX, touchY);
                break;
            case 9:
                GlitchEffect9Filter.applyAdjustment(touchX, touchY);
                break;
            case 10:
                GlitchEffect10Filter.applyAdjustment(touchX, touchY);
                break;
            case 11:
                GlitchEffect11Filter.applyAdjustment(touchX, touchY);
                break;
            case 12:
                GlitchEffect12Filter.applyAdjustment(touchX, touchY);
                break;
            case 13:
                GlitchEffect13Filter.applyAdjustment(touchX, touchY);
                break;
            case 14:
                GlitchEffect14Filter.applyAdjustment(touchX, touchY);
                break;
            case 15:
                GlitchEffect15Filter.applyAdjustment(touchX, touchY);
                break;
            case 16:
                GlitchEffect16Filter.applyAdjustment(touchX, touchY);
                break;

            case 17:
                GlitchEffect17Filter.applyAdjustment(touchX, touchY);
                break;
            case 18:
                GlitchEffect18Filter.applyAdjustment(touchX, touchY);
                break;
            case 19:
                GlitchEffect19Filter.applyAdjustment(touchX, touchY);
                break;
            case 20:
                GlitchEffect20Filter.applyAdjustment(touchX, touchY);
                break;
            case 21:
                GlitchEffect21Filter.applyAdjustment(touchX, touchY);
                break;
            case 22:
                GlitchEffect22Filter.applyAdjustment(touchX, touchY);
                break;
            case 23:
                GlitchEffect23Filter.applyAdjustment(touchX, touchY);
                break;
            case 24:
                GlitchEffect24Filter.applyAdjustment(touchX, touchY);
                break;
            case 25:
                GlitchEffect25Filter.applyAdjustment(touchX, touchY);
                break;
            case 26:
                GlitchEffect26Filter.applyAdjustment(touchX, touchY);
                break;
            case 27:
                GlitchEffect27Filter.applyAdjustment(touchX, touchY);
                break;
            case 28:
                GlitchEffect28Filter.applyAdjustment(touchX, touchY);
                break;
            case 29:
                GlitchEffect29Filter.applyAdjustment(touchX, touchY);
                break;
            case 30:
                GlitchEffect30Filter.applyAdjustment(touchX, touchY);
                break;
            case 31:
                GlitchEffect31Filter.applyAdjustment(touchX, touchY);
                break;
            case 32:
                GlitchEffect32Filter.applyAdjustment(touchX, touchY);
                break;
            // Index 33 has no case, so touches after selecting effect33Filter reach no effect.
            case 34:
                GlitchEffect34Filter.applyAdjustment(touchX, touchY);
                break;
            case 35:
                GlitchEffect35Filter.applyAdjustment(touchX, touchY);
                break;
            // Indices 36, 37 and 38 are passed over before 39.
            case 39:
                GlitchEffect39Filter.applyAdjustment(touchX, touchY);
                break;
            // Indices 40, 41 and 44 are also absent. As a result, getFilter indices 0, 33, 36 to
            // 38, 40, 41 and 44, and any out-of-range value, all turn applyAdjustment into a
            // no-op.
            case 42:
                GlitchEffect42Filter.applyAdjustment(touchX, touchY);
                break;
            case 43:
                GlitchEffect43Filter.applyAdjustment(touchX, touchY);
                break;
        }
    }
}
