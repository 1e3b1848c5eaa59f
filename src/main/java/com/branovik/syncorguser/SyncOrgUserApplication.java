/*
 * Spring Boot entry point that scans components under com.branovik, registers the MyBatis mappers
 * in com.branovik.uc.dao and supplies the password encoder.
 */
package com.branovik.syncorguser;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;

@SpringBootApplication(scanBasePackages = "com.branovik")
@MapperScan("com.branovik.uc.dao")
public class SyncOrgUserApplication {

    public static void main(String[] args) {
        SpringApplication.run(SyncOrgUserApplication.class, args);
    }

    /**
     * BCrypt encoder that UserManager uses to compare a plain password with a stored hash.
     */
    @Bean
    public PasswordEncoder passwordEncoder() {
        return new BCryptPasswordEncoder();
    }
}
