/*
 * Lays out a ring of LED lights around the screen edges and recolours them frame by frame.
 * initLedLights must run first: it creates the lights for the four sides, joins them clockwise
 * into allLights, and splits both columns into upper and lower halves. Each calcNextFrame call
 * then rewrites colours in place according to flashType, with step and cursor kept between calls.
 * The side lists, halves and allLights hold the same light objects, so all of them see every
 * colour change.
 */
package com.raltanor.light.notification.view.flashled;

import com.raltanor.light.notification.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FlashLedManager {
    public static final int EDGE_MARGIN = DisplayUtils.dp2Px(40);
    public static final int LIGHT_SIZE = DisplayUtils.dp2Px(64);
    public static final int LIGHT_GAP = DisplayUtils.dp2Px(16);
    public static final int SMALL_PADDING = DisplayUtils.dp2Px(12);
    public static final int TOP_PADDING = DisplayUtils.dp2Px(8);
    /**
     * Each light starts LIGHT_SIZE - LIGHT_GAP after the previous one, so n lights span
     * n*LIGHT_SIZE - (n-1)*LIGHT_GAP; with 3 lights at 64 and 16 dp that is 192 - 32 = 160 dp. One
     * light gives LIGHT_SIZE, and zero lights give LIGHT_GAP.
     */
    private static int horizontalSpan(int lightsNum) {
        return LIGHT_SIZE * lightsNum - (LIGHT_GAP * (lightsNum - 1));
    }

    private static int verticalSpan(int lightsNum) {
        return LIGHT_SIZE * lightsNum - (LIGHT_GAP * (lightsNum - 1));
    }
    /**
     * 0 runs a chase, 1 cycles the whole ring, 2 alternates halves, and 3 alternates neighbours;
     * for any other value calcNextFrame leaves colours unchanged.
     */
    public int flashType;
    /**
     * Frame counter shared by all types and not reset by setFlashType, so a new type starts from
     * whatever value the previous one left.
     */
    int step;
    // 跟随动画焦点位置
    int cursor;
    private List leftLights = new ArrayList();
    private List topLights = new ArrayList();
    private List rightLights = new ArrayList();
    private List bottomLights = new ArrayList();
    /**
     * The halves are filled by initLedLights and hold the same LedLight objects as leftLights and
     * rightLights.
     */
    private List leftUpperLights = new ArrayList();
    private List leftLowerLights = new ArrayList();
    private List rightUpperLights = new ArrayList();
    private List rightLowerLights = new ArrayList();
    /**
     * Clockwise from the top-left: the top row left to right, the right side downward, the bottom
     * row right to left, then the left side upward.
     */
    List allLights = new ArrayList();
    int color = LedColor.FIRST;

    // 右边整列不在此处设置颜色
    private void setLightColor(int direction, int elementType) {
        // A direction with no branch, such as RIGHT, leaves currentList null, so the call does
        // nothing.
        List currentList = null;
        if (direction == LightType.LEFT) {
            currentList = leftLights;
        } else if (direction == LightType.TOP) {
            currentList = topLights;
        } else if (direction == LightType.BOTTOM) {
            currentList = bottomLights;
        } else if (direction == LightType.LEFT_UPPER) {
            currentList = leftUpperLights;
        } else if (direction == LightType.LEFT_LOWER) {
            currentList = leftLowerLights;
        } else if (direction == LightType.RIGHT_UPPER) {
            currentList = rightUpperLights;
        } else if (direction == LightType.RIGHT_LOWER) {
            currentList = rightLowerLights;
        }
        if (currentList != null) {
            Iterator it = currentList.iterator();
            while (it.hasNext()) {
                ((LedLight) it.next()).color = elementType;
            }
        }
    }

    public final void calcNextFrame(int verticalLightsNum) {
        // Type 1: step runs 1, 2, 3, 0, and so on, so from a fresh step of 0 the frames paint the
        // whole ring SECOND, FOURTH, FIRST, THIRD.
        if (flashType == 1) {
            step++;
            int frameColor = LedColor.THIRD;
            step = step % 4;
            switch (step) {
                case 0:
                    frameColor = LedColor.THIRD;
                    break;
                case 1:
                    frameColor = LedColor.SECOND;
                    break;
                case 2:
                    frameColor = LedColor.FOURTH;
                    break;
                case 3:
                    frameColor = LedColor.FIRST;
                    break;
            }
            Iterator it = allLights.iterator();
            while (it.hasNext()) {
                ((LedLight) it.next()).color = frameColor;
            }
        } else if (flashType == 3) {
            // Type 3: lights at even positions in allLights always take the colour opposite to odd
            // ones; step 1 gives odd FIRST and even THIRD, and step 0 swaps them.
            step++;
            step = step % 2;
            Iterator itr = allLights.iterator();
            while (itr.hasNext()) {
                LedLight ledLight = (LedLight) itr.next();
                ledLight.color = step == 0 ? LedColor.THIRD : LedColor.FIRST;
                int index = allLights.indexOf(ledLight);
                if (index % 2 == 0) {
                    ledLight.color = step == 0 ? LedColor.FIRST : LedColor.THIRD;
                }
            }
        } else if (flashType == 2) {
            // Type 2: the first frame (step 1) lights the upper halves and the bottom row and
            // turns off the top row and lower halves; the next frame does the reverse, with top
            // FIRST and lower halves THIRD.
            step++;
            step = step % 2;
            if (step == 0) {
                setLightColor(LightType.TOP, LedColor.FIRST);
                setLightColor(LightType.LEFT_LOWER, LedColor.THIRD);
                setLightColor(LightType.RIGHT_LOWER, LedColor.THIRD);
                setLightColor(LightType.LEFT_UPPER, LedColor.OFF);
                setLightColor(LightType.RIGHT_UPPER, LedColor.OFF);
                setLightColor(LightType.BOTTOM, LedColor.OFF);
            } else {
                setLightColor(LightType.TOP, LedColor.OFF);
                setLightColor(LightType.LEFT_LOWER, LedColor.OFF);
                setLightColor(LightType.RIGHT_LOWER, LedColor.OFF);
                setLightColor(LightType.LEFT_UPPER, LedColor.SECOND);
                setLightColor(LightType.RIGHT_UPPER, LedColor.FOURTH);
                setLightColor(LightType.BOTTOM, LedColor.FIRST);
            }
        } else if (flashType == 0) {
            int lightNum = allLights.size() == 0 ? 24 : allLights.size();
            // verticalLightsNum/2 must be below leftLights.size(). Because step wraps every lightNum
            // frames, this re-anchor lands where cursor++ would have, as long as verticalLightsNum is
            // unchanged.
            if (step == 0) {
                // With 4 lights per row and 6 per column the ring holds 20; the left side is added
                // reversed from index 14, so leftLights[3] sits at index 16 and cursor starts
                // there.
                LedLight ledLight = (LedLight) leftLights.get(verticalLightsNum / 2);
                cursor = allLights.indexOf(ledLight);
            } else {
                cursor++;
            }
            cursor = cursor % lightNum;
            // All lights are switched off first, then three five-light tails are painted, each
            // running from its FAINT shade up to full colour four places further on.
            Iterator it = allLights.iterator();
            while (it.hasNext()) {
                ((LedLight) it.next()).color = LedColor.OFF;
            }
            // 填充led灯数据
            int step_0 = cursor % lightNum;
            int step_1 = (cursor + 1) % lightNum;
            int step_2 = (cursor + 2) % lightNum;
            int step_3 = (cursor + 3) % lightNum;
            int step_4 = (cursor + 4) % lightNum;
            ((LedLight) allLights.get(step_4)).color = LedColor.THIRD;
            ((LedLight) allLights.get(step_3)).color = LedColor.THIRD_DIM;
            ((LedLight) allLights.get(step_2)).color = LedColor.THIRD_DIMMER;
            ((LedLight) allLights.get(step_1)).color = LedColor.THIRD_DIMMEST;
            ((LedLight) allLights.get(step_0)).color = LedColor.THIRD_FAINT;
            // Integer division sets the second and third tails a third and two thirds of the ring
            // after cursor; in the 20-light example they start at 2 and 9, and the first covers 16
            // to 19 and 0.
            int step2_0 = (cursor + (lightNum / 3)) % lightNum;
            int step2_1 = (step2_0 + 1) % lightNum;
            int step2_2 = (step2_0 + 2) % lightNum;
            int step2_3 = (step2_0 + 3) % lightNum;
            int step2_4 = (step2_0 + 4) % lightNum;
            ((LedLight) allLights.get(step2_0)).color = LedColor.FIRST_FAINT;
            ((LedLight) allLights.get(step2_1)).color = LedColor.FIRST_DIMMEST;
            ((LedLight) allLights.get(step2_2)).color = LedColor.FIRST_DIMMER;
            ((LedLight) allLights.get(step2_3)).color = LedColor.FIRST_DIM;
            ((LedLight) allLights.get(step2_4)).color = LedColor.FIRST;
            // With fewer than 15 lights the tails can overlap, and the later writes win: SECOND
            // over FIRST over THIRD.
            int step3_0 = (cursor + (lightNum * 2 / 3)) % lightNum;
            int step3_1 = (step3_0 + 1) % lightNum;
            int step3_2 = (step3_0 + 2) % lightNum;
            int step3_3 = (step3_0 + 3) % lightNum;
            int step3_4 = (step3_0 + 4) % lightNum;
            ((LedLight) allLights.get(step3_0)).color = LedColor.SECOND_FAINT;
            ((LedLight) allLights.get(step3_1)).color = LedColor.SECOND_DIMMEST;
            ((LedLight) allLights.get(step3_2)).color = LedColor.SECOND_DIMMER;
            ((LedLight) allLights.get(step3_3)).color = LedColor.SECOND_DIM;
            ((LedLight) allLights.get(step3_4)).color = LedColor.SECOND;
            // In the 20-light example step runs 0 to 19; at step 19 cursor is 35 % 20 = 15, and
            // the next frame re-anchors it at 16.
            step = (step + 1) % lightNum;
        }
    }

    /**
     * Returns the live list rather than a copy, so callers see rebuilds and colour changes.
     */
    public final List getAllLights() {
        return allLights;
    }

    /**
     * 100 for type 0, 200 for types 1 and 2, 300 for type 3, and 500 for any other value.
     */
    public final long getFlashInterval() {
        long interval = 500L;
        switch (flashType) {
            case 0:
                interval = 100L;
                break;
            case 1:
                interval = 200L;
                break;
            case 2:
                interval = 200L;
                break;
            case 3:
                interval = 300L;
                break;
            default:

                break;
        }
        return interval;
    }

    /**
     * A repeat call rebuilds every list with new LedLight objects, each starting in the color
     * field's value, and leaves step and cursor as they were.
     */
    public final void initLedLights(int screenWidth, int screenHeight, int horizontalLightsNum, int verticalLightsNum) {
        int startX, startY;
        // 计算顶部灯的位置开始
        topLights.clear();
        // 水平居中
        startX = (screenWidth - horizontalSpan(horizontalLightsNum)) / 2;
        // The top row sits TOP_PADDING below the top edge, while the bottom row and right column
        // sit EDGE_MARGIN in from the far edges, and the left column sits at x = 0.
        startY = TOP_PADDING;
        for (int i = 0; i < horizontalLightsNum; i++) {
            int x = i * LIGHT_SIZE + startX - (LIGHT_GAP * i);
            int y = startY;

            LedLight ledLight = new LedLight(this, x, y, color, LightType.TOP);
            topLights.add(ledLight);
        }
        // 计算底部灯的位置开始
        bottomLights.clear();
        // 水平居中
        startX = (screenWidth - horizontalSpan(horizontalLightsNum)) / 2;
        startY = screenHeight - EDGE_MARGIN;
        for (int i = 0; i < horizontalLightsNum; i++) {
            int x = i * LIGHT_SIZE + startX - (LIGHT_GAP * i);
            int y = startY;

            LedLight ledLight = new LedLight(this, x, y, color, LightType.BOTTOM);
            bottomLights.add(ledLight);
        }
        // 计算左边灯的位置开始
        leftLights.clear();
        startX = 0;
        // 垂直居中
        startY = (screenHeight - verticalSpan(verticalLightsNum)) / 2;
        for (int i = 0; i < verticalLightsNum; i++) {
            int x = startX;
            int y = i * LIGHT_SIZE + startY - (LIGHT_GAP * i);
            LedLight ledLight = new LedLight(this, x, y, color, LightType.LEFT);
            leftLights.add(ledLight);
        }
        // 计算右边灯的位置开始
        rightLights.clear();
        // 右端灯的起始点
        startX = screenWidth - EDGE_MARGIN;
        // 垂直居中
        startY = (screenHeight - verticalSpan(verticalLightsNum)) / 2;
        for (int i = 0; i < verticalLightsNum; i++) {
            int x = startX;
            int y = i * LIGHT_SIZE + startY - (LIGHT_GAP * i);

            LedLight ledLight = new LedLight(this, x, y, color, LightType.RIGHT);
            rightLights.add(ledLight);
        }

        allLights.clear();
        // 添加顶部灯
        allLights.addAll(topLights);
        // 添加右边到列表中
        allLights.addAll(rightLights);
        // 底部灯倒序添加，使灯按顺时针排列
        for (int i = bottomLights.size() - 1; i >= 0; i--) {
            allLights.add(bottomLights.get(i));
        }
        // 左边灯倒序添加，使灯按顺时针排列
        for (int i = leftLights.size() - 1; i >= 0; i--) {
            allLights.add(leftLights.get(i));
        }

        // 将灯光分成8个区域，方便操作
        leftLowerLights.clear();
        leftUpperLights.clear();
        rightLowerLights.clear();
        rightUpperLights.clear();
        // 只有纵向的灯会进行分区
        for (int i = 0, middle = verticalLightsNum / 2; i < verticalLightsNum; i++) {
            // middle rounds down, so an odd column puts its centre light in the lower half: 5
            // lights give 2 upper and 3 lower, and 1 light gives none upper.
            if (i < middle) {
                leftUpperLights.add(leftLights.get(i));
                rightUpperLights.add(rightLights.get(i));
            } else {
                leftLowerLights.add(leftLights.get(i));
                rightLowerLights.add(rightLights.get(i));
            }
        }
    }

    public final void setFlashType(int type) {
        flashType = type;
    }
}
