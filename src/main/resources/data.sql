-- 默认维度，以及推送方登录用的账号 admin（密码 admin，BCrypt 密文）
MERGE INTO uc_demension (ID_, IS_DEFAULT_) KEY (ID_) VALUES ('1', 1);
MERGE INTO uc_user (ID_, ACCOUNT_, PASSWORD_, FULLNAME_, SEX_, STATUS_) KEY (ID_)
    VALUES ('1', 'admin', '$2a$10$EWswXkBUApALoNLjijCN8O2yVXHJ6p3aB4p0c5EqS/kXlOOwfX0Xu', '管理员', '0', 1);
