/*
 * Reads the condition files shipped with the app through XmlUtils and pins their structure: two
 * select conditions, "type" with four items and "sort", and three display items in file order.
 * Changing those files changes these counts, codes and names.
 */
package com.zendarix.guatian.utils;

import com.zendarix.guatian.ServerTest;
import com.zendarix.guatian.bean.QuestionConditionBean;
import com.zendarix.guatian.bean.QuestionConditionSelectBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** XmlUtils reads the shipped filter files: items under their condition, display items in order. */
@RunWith(RobolectricTestRunner.class)
public class XmlUtilsTest extends ServerTest {
    @Test
    public void readsConditionsWithTheirItems() {
        List<QuestionConditionSelectBean> select = XmlUtils.getQuestionConditionSelect();
        assertEquals(2, select.size());
        assertEquals("type", select.get(0).getCode());
        // Items are nested under their condition, so "type" holds exactly four and its second
        // item, at index 1, is "天气".
        assertEquals(4, select.get(0).getList().size());
        assertEquals("天气", select.get(0).getList().get(1).getName());
        assertEquals("sort", select.get(1).getCode());
        assertEquals("hot", select.get(1).getList().get(1).getCode());

        List<QuestionConditionBean> display = XmlUtils.getQuestionConditionDisplay();
        // Display items keep file order: "find" is first and "收藏" is third.
        assertEquals(3, display.size());
        assertEquals("find", display.get(0).getCode());
        assertEquals("收藏", display.get(2).getName());
    }
}
