/*
 * Runtime, type-level annotation that OkGoUrlGet reads from the request subclass to get the whole
 * base URL, to which the query string is appended. It is @Inherited, and execute needs it present
 * because the lookup result is used without a null check.
 */
package com.qm.xzsportpttyone.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 请求链接地址
 */
@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface HttpServer {
    String value() default "hghHkgQ6whyqn09IrWKTCFVbaOpj/l5tlrkWeLXzImE=";
}
