package cn.privozo.util;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * Importing this configuration registers every Spring component under cn.privozo.util, subpackages
 * included.
 */
@ComponentScan(basePackages = "cn.privozo.util")
@Configuration
public class PrivozoUtilConfig {
}
