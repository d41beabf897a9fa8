/*
 * Runtime, type-level annotation that OkGoPost reads from the request subclass's own class to pick
 * the endpoint segment added to its fixed base URL. Because it is @Inherited, subclasses of an
 * annotated request class also see it. execute dereferences the lookup directly, so every request
 * class must carry it.
 */
package com.qm.xzsportpttyone.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 其他接口调用类
 */
@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface HttpInlet {
    String value() default "TbNr/eHNvl6dqtE2LI+PXH9VLhORyO/XxH5E36CmlXw=";
}
