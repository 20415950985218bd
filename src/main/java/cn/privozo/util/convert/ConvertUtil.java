/*
 * Maps a list element by element through a function into a new list in the same order, returning a
 * new empty list for null or empty input.
 */
package cn.privozo.util.convert;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.util.CollectionUtils;

/**
 * 列表转化
 */

public class ConvertUtil {

    /**
     * 列表转换
     */
    public static <T, R> List<R> transfer(List<T> list, Function<? super T, ? extends R> mapper) {
        if (CollectionUtils.isEmpty(list)) {
            return new ArrayList<>();
        }
        return list.stream().map(mapper).collect(Collectors.toList());
    }
}
